/*
 * Stand-in for the CMS webservice that the app reads its home screen from, which can't be had
 * here. It listens on localhost:8080. POST /api/cms/detail/ answers 200 with the envelope that
 * DataModel maps, its responseData read from stubs/content.json at each request; GET /bottom.png
 * serves stubs/bottom.png; any other request gets 404.
 * Start it from the project's root: java stubs/CmsService.java
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CmsService {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 200;
            if (request.equals("POST /api/cms/detail/")) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                body = ("{\"status\":\"success\",\"statusCode\":200,\"message\":\"Detail found\",\"responseData\":"
                        + Files.readString(Path.of("stubs/content.json")) + "}").getBytes(StandardCharsets.UTF_8);
            } else if (request.equals("GET /bottom.png")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                body = Files.readAllBytes(Path.of("stubs/bottom.png"));
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("CMS stand-in on http://localhost:8080/");
    }
}
