/*
 * JUnit rule that gives each test its own card server. before copies the sample files under
 * stubs/cardserver into a new temporary folder, starts CardServer on that folder on a free port,
 * and puts its address in the card.server system property. after stops the server and removes the
 * property.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import cardserver.CardServer;

/** Test helper: the card server stand-in on a free loopback port, serving a copy of its sample folder. */
public class Server extends ExternalResource {
    /**
     * This field is public so a test can inspect or change the served files, such as
     * registered.txt after a registration.
     */
    public File folder;
    HttpServer server;

    @Override
    protected void before() throws IOException {
        folder = Files.createTempDirectory("cardserver").toFile();
        Path from = new File("stubs/cardserver").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (!Files.isDirectory(f)) {
                    Path to = folder.toPath().resolve(from.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
        }
        server = CardServer.start(folder, 0);
        System.setProperty("card.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("card.server");
    }
}
