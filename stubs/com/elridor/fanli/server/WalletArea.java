package com.elridor.fanli.server;

/** Coins, withdraws and the coin exchange. */
class WalletArea implements Area {
    private final Server server;

    WalletArea(Server server) {
        this.server = server;
    }

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        return null;
    }
}
