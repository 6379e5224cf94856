package com.elridor.fanli.server;

/** Sign-in, the user's info and logout. */
class AccountArea implements Area {
    private final Server server;

    AccountArea(Server server) {
        this.server = server;
    }

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        return null;
    }
}
