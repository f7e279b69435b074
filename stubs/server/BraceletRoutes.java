/*
 * Stand-in for the bracelet endpoints of the app's backend (bracelet.php), answered in the shape
 * BraceletBean reads:
 *   bracelet.php?binding    {code 0 | 4 the user already has a bracelet | 5 the bracelet is bound to
 *                           another user | 6 no bracelet id, result:{macid, uid}}
 *   bracelet.php?unbinding  {code 0 | 1 not bound to this user}
 */
package server;

import java.util.Map;

/** 手环绑定接口. */
final class BraceletRoutes {

    static final String BRACELET = "/app/api/bracelet.php?";

    private BraceletRoutes() {
    }

    static void register(final Backend b) {
        b.route(BRACELET + "binding", r -> bind(b.store(), r));
        b.route(BRACELET + "unbinding", r -> unbind(b.store(), r));
    }

    static Answer bind(Store s, Request r) {
        String id = r.param("braceletid", "");
        String uid = r.param("uid", "");
        synchronized (s) {
            if (id.isEmpty()) {
                return Answer.of("code", 6);
            }
            String owner = s.braceletOwners.get(id);
            if (owner != null && !owner.equals(uid)) {
                return Answer.of("code", 5);
            }
            for (Map.Entry<String, String> e : s.braceletOwners.entrySet()) {
                if (e.getValue().equals(uid) && !e.getKey().equals(id)) {
                    return Answer.of("code", 4);
                }
            }
            s.braceletOwners.put(id, uid);
            return Answer.of("code", 0, "result", Answer.map("macid", id, "uid", uid));
        }
    }

    static Answer unbind(Store s, Request r) {
        String id = r.param("braceletid", "");
        synchronized (s) {
            if (!r.param("uid", "").equals(s.braceletOwners.get(id))) {
                return Answer.of("code", 1);
            }
            s.braceletOwners.remove(id);
            return Answer.of("code", 0);
        }
    }
}
