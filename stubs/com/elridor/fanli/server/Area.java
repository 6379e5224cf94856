// Part of the stand-in for the app's backend (see Server): the interface each of its areas answers through.
package com.elridor.fanli.server;

/** One area of the stand-in server's API. */
interface Area {
    /** The answer (an envelope) to an endpoint of this area, or null for another area's path. */
    String answer(String endpoint, User user, User loggedIn, String body);
}
