package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers that the app calls and that can't be had here: the stream host (sign-in,
 * live channel, live match list), the score host and the news host. stubs/hosts points their names
 * at 127.0.0.1, where this answers HTTP on port 80 and HTTPS on 443 with the key of the trust store
 * that the JVM is given (javax.net.ssl.trustStore, made by build.sh).
 *
 * Sign-in (POST /cric/api/auth/login, form body email=..&password=..) answers a fresh random
 * access_token when the line "email password" stands in the data folder's file users, else 401.
 * Any other request is answered with the data folder's file host/path, or host/path/query when
 * there is a query; 404 when there is none.
 */
public class StandInServer {
    private final File data;
    private final List<ServerSocket> sockets = new ArrayList<>();

    public StandInServer(File data) {
        this.data = data;
    }

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        listen(new ServerSocket(80, 50, local));
        listen(tls.getServerSocketFactory().createServerSocket(443, 50, local));
    }

    public void stop() throws IOException {
        for (ServerSocket socket : sockets) {
            socket.close();
        }
    }

    private void listen(ServerSocket socket) {
        sockets.add(socket);
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> answer(client)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void answer(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            String target = readLine(in).split(" ")[1];
            String host = "";
            int length = 0;
            for (String header; !(header = readLine(in)).isEmpty(); ) {
                String name = header.substring(0, header.indexOf(':')).trim();
                String value = header.substring(header.indexOf(':') + 1).trim();
                if (name.equalsIgnoreCase("Host")) {
                    host = value.replaceFirst(":\\d+$", "");
                } else if (name.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(value);
                }
            }
            String content = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            String parameters = query < 0 ? null : target.substring(query + 1);

            int status = 200;
            String body;
            File file = new File(data, host + path + (parameters == null ? "" : "/" + parameters));
            if (path.equals("/cric/api/auth/login")) {
                Map<String, String> form = form(content);
                if (Files.readAllLines(new File(data, "users").toPath())
                        .contains(form.get("email") + " " + form.get("password"))) {
                    body = "{\"access_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"Bearer\"}";
                } else {
                    status = 401;
                    body = "{\"error\":\"Unauthorized\"}";
                }
            } else if (file.isFile()) {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "{\"error\":\"Not Found\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("stand-in server: " + e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }
}
