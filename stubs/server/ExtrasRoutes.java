/*
 * Stand-in for the app's backend: the picture host the image test screen (activity/TestActivity)
 * loads from:
 *   images.example/<name>.png   the stored picture of that name (Store.images), 404 when unknown;
 *                               held while Store.pictureHold is closed (a slow host)
 */
package server;

/** 测试页图片. */
final class ExtrasRoutes {

    static final String BOOK = "book.png";

    private ExtrasRoutes() {
    }

    static void register(final Backend b) {
        b.route("/" + BOOK, r -> picture(b.store(), r));
    }

    static Answer picture(Store store, Request r) throws InterruptedException {
        java.util.concurrent.CountDownLatch hold = store.pictureHold;
        if (hold != null) {
            hold.await(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] bytes = store.images.get(name);
        if (bytes == null) {
            return Answer.notFound("image " + name);
        }
        return Answer.bytes(Png.contentType(bytes), bytes);
    }
}
