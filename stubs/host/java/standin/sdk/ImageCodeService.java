package standin.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.server.WebServer;

/**
 * Stand-in for the vendor's image-code (captcha) service that the login screen loads when the
 * cloud asks for a code: https://www.app-vendor.example/imgcode/img.php?username=...&company=...
 * (the name resolves to this machine through stubs/host/hosts). Each request makes a new code for
 * the account in the stand-in Cloud and answers a PNG with the code drawn in strokes (no fonts
 * needed).
 */
public final class ImageCodeService implements HttpHandler {
    static final String PATH = "/imgcode/img.php";
    /** the hotel system's login asks https://hotel.vendor.example/thinker/imgcode/img.php the same way */
    static final String HOTEL_PATH = "/thinker/imgcode/img.php";
    /** Segments a..g of each digit, as in a seven-segment display. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private ImageCodeService() {
    }

    /** Serves the paths; the app's start brings it up (AppDriver.launch). */
    public static synchronized void start() {
        try {
            System.setProperty("java.awt.headless", "true");
            WebServer.handle(PATH, new ImageCodeService());
            WebServer.handle(HOTEL_PATH, new ImageCodeService());
        } catch (Exception e) {
            throw new IllegalStateException("image-code service not started", e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String account = query(exchange.getRequestURI().getRawQuery(), "username");
        byte[] png = draw(Cloud.get().newImageCode(account == null ? "" : account));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    private static String query(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name());
            }
        }
        return null;
    }

    static byte[] draw(String code) throws IOException {
        int w = 30 * code.length() + 20, h = 56;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        Random noise = new Random(code.hashCode());
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(noise.nextInt(0xFFFFFF)).brighter());
            g.drawLine(noise.nextInt(w), noise.nextInt(h), noise.nextInt(w), noise.nextInt(h));
        }
        g.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(40 + noise.nextInt(120), 40 + noise.nextInt(80), 60 + noise.nextInt(120)));
            digit(g, SEGMENTS[code.charAt(i) - '0'], 14 + 30 * i, 10 + noise.nextInt(5));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One digit 16 wide and 32 high, its top-left corner at x, y. */
    private static void digit(Graphics2D g, int segments, int x, int y) {
        int[][] lines = {
                {0, 0, 16, 0}, {16, 0, 16, 16}, {16, 16, 16, 32}, {0, 32, 16, 32},
                {0, 16, 0, 32}, {0, 0, 0, 16}, {0, 16, 16, 16}};
        for (int s = 0; s < 7; s++) {
            if ((segments & (1 << s)) != 0) {
                int[] l = lines[s];
                g.drawLine(x + l[0], y + l[1], x + l[2], y + l[3]);
            }
        }
    }
}
