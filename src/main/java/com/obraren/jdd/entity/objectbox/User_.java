/*
 * Describes the User entity to ObjectBox: the entity name and id, one Property per stored field,
 * the id getter and the cursor factory. UserCursor reads the property ids defined here as its
 * column ids, so changing a number here changes the column put writes that field to. The static
 * block builds all sixteen properties once and lists them in ordinal order in __ALL_PROPERTIES.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "User";
    public static final Property id;
    public static final Property accessToken;
    public static final Property userId;
    public static final Property phone;
    public static final Property unionAuth;
    public static final Property nickname;
    public static final Property gender;
    public static final Property avatarUrl;
    public static final Property wxUnionId;
    public static final Property wxNickname;
    public static final Property qqOpenId;
    public static final Property qqNickname;
    public static final Property quickEditFlag;
    public static final Property isLogin;
    public static final Property isSignIn;
    public static final Property lastOperationTime;
    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
    @Internal
    static final UserIdGetter __ID_GETTER = new UserIdGetter();
    /**
     * Must precede the static block, because static initializers run in text order and each
     * Property needs this instance as its owner.
     */
    public static final User_ __INSTANCE = new User_();
    public static final Property[] __ALL_PROPERTIES;
    public static final Property __ID_PROPERTY;

    static {
        // Only id passes true as the primary-key flag. Ordinals follow the order of
        // __ALL_PROPERTIES, but property ids do not: id is ordinal 0 with property id 12, and
        // accessToken is ordinal 1 with property id 13.
        id = new Property(__INSTANCE, 0, 12, Long.TYPE, "id", true, "id");
        accessToken = new Property(__INSTANCE, 1, 13, String.class, "accessToken");
        userId = new Property(__INSTANCE, 2, 1, String.class, "userId");
        phone = new Property(__INSTANCE, 3, 2, String.class, "phone");
        unionAuth = new Property(__INSTANCE, 4, 16, String.class, "unionAuth");
        nickname = new Property(__INSTANCE, 5, 3, String.class, "nickname");
        gender = new Property(__INSTANCE, 6, 4, Integer.TYPE, "gender");
        avatarUrl = new Property(__INSTANCE, 7, 5, String.class, "avatarUrl");
        wxUnionId = new Property(__INSTANCE, 8, 6, String.class, "wxUnionId");
        wxNickname = new Property(__INSTANCE, 9, 7, String.class, "wxNickname");
        qqOpenId = new Property(__INSTANCE, 10, 8, String.class, "qqOpenId");
        qqNickname = new Property(__INSTANCE, 11, 9, String.class, "qqNickname");
        quickEditFlag = new Property(__INSTANCE, 12, 10, Integer.TYPE, "quickEditFlag");
        // Typed as a boolean here; UserCursor stores it as 1 or 0.
        isLogin = new Property(__INSTANCE, 13, 14, Boolean.TYPE, "isLogin");
        isSignIn = new Property(__INSTANCE, 14, 17, Integer.TYPE, "isSignIn");
        lastOperationTime = new Property(__INSTANCE, 15, 11, Long.TYPE, "lastOperationTime");
        __ALL_PROPERTIES = new Property[]{id, accessToken, userId, phone, unionAuth, nickname, gender, avatarUrl, wxUnionId, wxNickname, qqOpenId, qqNickname, quickEditFlag, isLogin, isSignIn, lastOperationTime};
        __ID_PROPERTY = id;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // A literal copy of __DB_NAME; keep the two equal.
        return "User";
    }

    @Override
    public int getEntityId() {
        // A literal copy of __ENTITY_ID; keep the two equal.
        return 4;
    }

    @Override
    public String getEntityName() {
        return "User";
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
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserIdGetter implements IdGetter<User> {
        UserIdGetter() {
        }

        @Override
        public long getId(User object) {
            // Reads the package-private field directly, so this getter and User must stay in the
            // same package.
            return object.id;
        }
    }
}
