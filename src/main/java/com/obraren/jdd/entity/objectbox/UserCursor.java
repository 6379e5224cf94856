/*
 * Writes User objects into ObjectBox. The static block copies each column's property id from User_
 * once. put then sends a user's fields to the native cursor in three collect calls; the last call
 * stores the record and returns its id. Factory creates one cursor per transaction and is exposed
 * by User_ as its cursor factory.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

public final class UserCursor extends Cursor<User> {
    private static final User_.UserIdGetter idGetter;
    private static final int accessTokenColumn;
    private static final int userIdColumn;
    private static final int phoneColumn;
    private static final int unionAuthColumn;
    private static final int nicknameColumn;
    private static final int genderColumn;
    private static final int avatarUrlColumn;
    private static final int wxUnionIdColumn;
    private static final int wxNicknameColumn;
    private static final int qqOpenIdColumn;
    private static final int qqNicknameColumn;
    private static final int quickEditFlagColumn;
    private static final int isLoginColumn;
    private static final int isSignInColumn;
    private static final int lastOperationTimeColumn;

    static {
        // Reading User_ fields here makes User_ initialise first, so its properties exist before
        // these ids are copied.
        idGetter = User_.__ID_GETTER;
        accessTokenColumn = User_.accessToken.id;
        userIdColumn = User_.userId.id;
        phoneColumn = User_.phone.id;
        unionAuthColumn = User_.unionAuth.id;
        nicknameColumn = User_.nickname.id;
        genderColumn = User_.gender.id;
        avatarUrlColumn = User_.avatarUrl.id;
        wxUnionIdColumn = User_.wxUnionId.id;
        wxNicknameColumn = User_.wxNickname.id;
        qqOpenIdColumn = User_.qqOpenId.id;
        qqNicknameColumn = User_.qqNickname.id;
        quickEditFlagColumn = User_.quickEditFlag.id;
        isLoginColumn = User_.isLogin.id;
        isSignInColumn = User_.isSignIn.id;
        lastOperationTimeColumn = User_.lastOperationTime.id;
    }

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(User entity) {
        String accessToken = entity.accessToken;
        // A null string gets column id 0, which makes collect skip that slot. A null field, such
        // as the default unionAuth, therefore writes nothing instead of an empty value.
        int __id1 = accessToken != null ? accessTokenColumn : 0;
        String userId = entity.userId;
        int __id2 = userId != null ? userIdColumn : 0;
        String phone = entity.phone;
        int __id3 = phone != null ? phoneColumn : 0;
        String unionAuth = entity.unionAuth;
        int __id4 = unionAuth != null ? unionAuthColumn : 0;
        // The flag argument marks the batch: 1 starts a put, 0 continues it and 2 completes it.
        // The first two calls pass 0L because only the final call carries the entity id.
        collect400000(this.cursor, 0L, 1, __id1, accessToken, __id2, userId, __id3, phone, __id4, unionAuth);
        String nickname = entity.nickname;
        int __id5 = nickname != null ? nicknameColumn : 0;
        String avatarUrl = entity.avatarUrl;
        // The __id locals are reused here because the call above has already consumed their old
        // values.
        __id1 = avatarUrl != null ? avatarUrlColumn : 0;
        String wxUnionId = entity.wxUnionId;
        __id2 = wxUnionId != null ? wxUnionIdColumn : 0;
        String wxNickname = entity.wxNickname;
        __id3 = wxNickname != null ? wxNicknameColumn : 0;
        collect400000(this.cursor, 0L, 0, __id5, nickname, __id1, avatarUrl, __id2, wxUnionId, __id3, wxNickname);
        String qqOpenId = entity.qqOpenId;
        __id4 = qqOpenId != null ? qqOpenIdColumn : 0;
        String qqNickname = entity.qqNickname;
        __id5 = qqNickname != null ? qqNicknameColumn : 0;
        // Writes the two QQ strings, the long timestamp and the four int-sized fields, with
        // isLogin stored as 1 or 0; unused slots get id 0. An entity.id of 0 makes the store
        // assign a new id.
        long __assignedId = collect313311(this.cursor, entity.id, 2, __id4, qqOpenId, __id5, qqNickname, 0, null, 0, null, lastOperationTimeColumn, entity.lastOperationTime, genderColumn, entity.gender, quickEditFlagColumn, entity.quickEditFlag, isSignInColumn, entity.isSignIn, isLoginColumn, entity.isLogin ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Writing the id back means a later put of the same object updates its record instead of
        // inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new UserCursor(tx, cursorHandle, boxStore);
        }
    }
}
