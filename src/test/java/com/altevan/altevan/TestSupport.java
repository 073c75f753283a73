package com.altevan.altevan;

import android.content.Context;
import android.os.Looper;

import com.altevan.altevan.model.User;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for the tests and waits for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts stubs/backend/server.py on 127.0.0.1:8080 once per run, unless one listens already. */
    public static synchronized void startBackend() throws Exception {
        if (listening()) {
            return;
        }
        final Process server = new ProcessBuilder("python3", "stubs/backend/server.py", "8080")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/backend.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Answers every request with the body on a free local port; the URL is returned. */
    public static String serve(final byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Idles the main looper until the condition holds, so AsyncTasks and threads can finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Stores a user with the given email and password hash and one vineyard with one crop, as Setup does. */
    public static void storeAccount(Context context, String email, String passwordHash) {
        SQLiteDataSource dataSource = new SQLiteDataSource(context);
        dataSource.saveUser(new User(0, "Hill Farm", "Owner", "01234 567890", email, "Ann", "Vine", passwordHash));
        dataSource.saveVineyard(new Vineyard(1, 51.1, -0.8, "North Slope"));
        dataSource.saveVineyardCrop(new VineyardCrop(1, 1, "Clone 95", "SO4", "Pinot Noir"));
    }
}
