/*
 * Describes the TallyCategory entity to ObjectBox: the entity name and id, one Property per stored
 * field, and the id getter and cursor factory the store uses to read and write TallyCategory
 * objects. The static block builds the eight properties once and collects them into
 * __ALL_PROPERTIES. Every getter then returns these shared instances, so query code can use fields
 * such as TallyCategory_.categoryName directly.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

public final class TallyCategory_ implements EntityInfo<TallyCategory> {

    public static final String __DB_NAME = "TallyCategory";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "TallyCategory";
    public static final Property id;
    public static final Property index;
    public static final Property categoryId;
    public static final Property categoryIcon;
    public static final Property categoryName;
    public static final Property categoryType;
    public static final Property state;
    public static final Property createTime;
    public static final Class<TallyCategory> __ENTITY_CLASS = TallyCategory.class;
    public static final CursorFactory<TallyCategory> __CURSOR_FACTORY = new TallyCategoryCursor.TallyCategoryCursorFactory();
    @Internal
    static final TallyCategoryIdGetter __ID_GETTER = new TallyCategoryIdGetter();
    /**
     * Must stay above the static block. Java runs static initializers in text order, so __INSTANCE
     * already exists when each Property is built with it as owner; moved below the block, it would
     * still be null at that point.
     */
    public static final TallyCategory_ __INSTANCE = new TallyCategory_();
    public static final Property[] __ALL_PROPERTIES;
    public static final Property __ID_PROPERTY;

    static {
        // The arguments are ordinal, model property id, type and name, plus the primary-key flag
        // and db name for id. The ordinal matches the position in __ALL_PROPERTIES, so id has
        // ordinal 0, while its property id is 12.
        id = new Property(__INSTANCE, 0, 12, Long.TYPE, "id", true, "id");
        index = new Property(__INSTANCE, 1, 10, Long.TYPE, "index");
        categoryId = new Property(__INSTANCE, 2, 1, String.class, "categoryId");
        categoryIcon = new Property(__INSTANCE, 3, 8, String.class, "categoryIcon");
        categoryName = new Property(__INSTANCE, 4, 3, String.class, "categoryName");
        categoryType = new Property(__INSTANCE, 5, 9, Integer.TYPE, "categoryType");
        state = new Property(__INSTANCE, 6, 5, Integer.TYPE, "state");
        createTime = new Property(__INSTANCE, 7, 6, Long.TYPE, "createTime");
        __ALL_PROPERTIES = new Property[]{id, index, categoryId, categoryIcon, categoryName, categoryType, state, createTime};
        __ID_PROPERTY = id;
    }

    @Override
    public Class<TallyCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Returns a literal rather than __DB_NAME, so the two must be kept equal if the name
        // changes; getEntityId and getEntityName below work the same way.
        return "TallyCategory";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public String getEntityName() {
        return "TallyCategory";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TallyCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TallyCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class TallyCategoryIdGetter implements IdGetter<TallyCategory> {
        TallyCategoryIdGetter() {
        }

        @Override
        public long getId(TallyCategory object) {
            // Reads the package-private field directly, so this getter must stay in the same
            // package as TallyCategory.
            return object.id;
        }
    }
}
