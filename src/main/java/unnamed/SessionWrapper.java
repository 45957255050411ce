/*
 * Exposes BaseSession through SessionInterface, passing both constructor arguments straight to
 * BaseSession.
 */
package unnamed;

public class SessionWrapper extends BaseSession implements SessionInterface {

    public SessionWrapper(SessionConfig config, boolean issuePrepareRequests) {
        super(config, issuePrepareRequests);
    }

}
