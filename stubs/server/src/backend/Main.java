// Backend replacement: a small stand-in for the app's backend REST API (server type SA105005) and its
// micro-service address registry, listening on loopback. In-memory state seeded from
// stubs/server/seed/*.json; each area's endpoints live in backend.routes.<Area>Routes.
// Usage: java backend.Main --port 18080 --home stubs/server --work stubs/server/target
package backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class Main {
    /** Areas whose routes class backend.routes.<Area>Routes is registered when it exists. */
    static final String[] AREAS = {"Common", "Package", "Assign", "Check", "Statistics", "Mine", "Bookshelf", "Seaworld"};

    public static void main(String[] args) throws Exception {
        int port = 18080;
        Path home = Paths.get(".");
        Path work = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[i + 1]);
                    break;
                case "--home":
                    home = Paths.get(args[i + 1]);
                    break;
                case "--work":
                    work = Paths.get(args[i + 1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (work == null) {
            work = home.resolve("target");
        }
        State state = State.load(home.resolve("seed"), work, home.resolve("files"));
        Router router = new Router(state, port);
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("backend.routes." + area + "Routes");
            } catch (ClassNotFoundException e) {
                continue;
            }
            ((Routes) c.getDeclaredConstructor().newInstance()).register(router, state);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend replacement listening on http://127.0.0.1:" + port);
    }
}
