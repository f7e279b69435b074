/*
 * Stand-in for the app's backend: a small in-memory HTTP server on 127.0.0.1 that the app reaches as
 * its HTTP proxy. start() sets http.proxyHost/http.proxyPort, so OkHttp, Volley and
 * HttpURLConnection send their requests for app.example, app.runservice.example, partner.example,
 * bracelet.vendor.example ... here as absolute-URL proxy requests. Apache's DefaultHttpClient does
 * not read those properties (handled elsewhere). Routes are looked up by key:
 *   "<script path>?<method>"  old API, e.g. "/app/api/notice.php?advertise"
 *   "service:<Action>"        service API, path /service/api.php/service/execute
 *   "<path>"                  anything without a method param
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** 后台服务替身. */
public class Backend {

    /** Print each handled request to System.out (JVM property backend.log=true). */
    public static volatile boolean verbose = Boolean.getBoolean("backend.log");

    private static Backend running;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Map<String, Answer> answering = new ConcurrentHashMap<>();
    private volatile Store store = new Store();

    /**
     * Starts the backend and points the JVM's HTTP proxy at it. One per JVM (the proxy properties
     * are global): a second call returns the running one, with its data as it is. The server's
     * threads are daemons, so a JVM may end without stop().
     */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend did not start", e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
        }
        return running;
    }

    /** The running backend, or null. */
    public static synchronized Backend current() {
        return running;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        NoticeRoutes.register(this);
        UserRoutes.register(this);
        MainRoutes.register(this);
        RecordRoutes.register(this);
        MeasureRoutes.register(this);
        MeRoutes.register(this);
        TrainRoutes.register(this);
        PlanRoutes.register(this);
        ScoreRoutes.register(this);
        TrainTabRoutes.register(this);
        GroupRoutes.register(this);
        DiscoverRoutes.register(this);
        BraceletRoutes.register(this);
        ExtrasRoutes.register(this);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the server and clears the proxy properties; start() then makes a new one. */
    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Back to the seeded data, with an empty request log. */
    public void reset() {
        store = new Store();
        log.clear();
        failing.clear();
        answering.clear();
    }

    /** The next request for the key is answered with HTTP 500, as a server fault, not by its route. */
    public void failNext(String key) {
        failing.add(key);
    }

    /** The next request for the key gets this answer instead of its route's (a server's other reply). */
    public void answerNext(String key, Answer answer) {
        answering.put(key, answer);
    }

    /** Adds or replaces the route for a key (see the class comment). */
    public Backend route(String key, Route route) {
        routes.put(key, route);
        return this;
    }

    /** Every request handled so far, oldest first (a copy). */
    public List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The requests handled for a route key, oldest first. */
    public List<Request> requests(String key) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests()) {
            if (key.equals(r.key)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request for a route key, or null. */
    public Request lastRequest(String key) {
        List<Request> list = requests(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        log.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        Request request = null;
        try {
            byte[] body = Request.readAll(ex.getRequestBody());
            request = new Request(ex.getRequestMethod(), ex.getRequestURI(),
                    ex.getRequestHeaders().getFirst("Host"), ex.getRequestHeaders().getFirst("Content-Type"), body);
            Route route = routes.get(request.key);
            Answer once = answering.remove(request.key);
            if (route == null) {
                answer = Answer.notFound(request.key);
            } else if (failing.remove(request.key)) {
                answer = Answer.json(500, Answer.map("code", 500, "msg", "server fault"));
            } else if (once != null) {
                answer = once;
            } else {
                Store s = store;
                synchronized (s) {
                    answer = route.answer(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.json(500, Answer.map("code", 500, "msg", String.valueOf(e)));
        }
        if (request != null) {
            request.status = answer.status;
            log.add(request);
            if (verbose) {
                System.out.println("backend: " + request);
            }
        }
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }
}
