/*
 * Stand-in for the app's backend: notice.php, the splash advert (FocusApi.advertise ->
 * AdvertiseBean {code, result:{ctime, defaultdes1, defaultdes2, url}}).
 */
package server;

/** 通知接口. */
final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(final Backend b) {
        b.route("/app/api/notice.php?advertise", r -> advertise(b.store(), r));
    }

    /** The latest stored advert; code 1 and no result when there is none. */
    static Answer advertise(Store store, Request r) {
        Store.Advert a = store.advert();
        if (a == null) {
            return Answer.of("code", 1, "msg", "暂无广告");
        }
        return Answer.of("code", 0, "msg", "success", "result", Answer.map(
                "ctime", a.ctime, "defaultdes1", a.defaultdes1, "defaultdes2", a.defaultdes2, "url", a.url()));
    }
}
