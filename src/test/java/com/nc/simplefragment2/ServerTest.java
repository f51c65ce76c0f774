package com.nc.simplefragment2;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listings.ListingsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the listings server stand-in for each test, on a copy of the sample table that the test
 * may rewrite before the app reads it.
 */
public abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Path table;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        table = folder.newFile("sales.tsv").toPath();
        Files.copy(Path.of("stubs/sales.tsv"), table, StandardCopyOption.REPLACE_EXISTING);
        serve(Path.of("stubs/pictures"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves pictures from another folder. */
    protected void serve(Path pictures) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        server = ListingsServer.start(table, pictures);
    }

    /** Keeps the header and the given sample rows, the last one cut to its first fields. */
    protected void keepRows(int rows, int lastRowFields) throws Exception {
        List<String> lines = Files.readAllLines(table).subList(0, rows + 1);
        String[] last = lines.get(rows).split("\t");
        lines.set(rows, String.join("\t", List.of(last).subList(0, lastRowFields)));
        Files.write(table, lines);
    }

    /** Lets the app's pending downloads finish, then runs what they posted to the main thread. */
    protected static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
