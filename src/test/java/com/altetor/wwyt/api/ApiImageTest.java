package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Head photos: upload (v1, v2) and view through the token of the building; only jpg/png pass. */
class ApiImageTest extends ApiTestBase {

    /**
     * A well-formed 40x60 PNG rather than arbitrary bytes. The view must return exactly these
     * bytes.
     */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * fields are name/value pairs, so their count must be even, or fields[i + 1] throws. The file
     * part is always "file" with filename head.png; only the declared contentType varies.
     */
    HttpResponse<String> upload(String path, String token, String contentType, byte[] file, String... fields) throws Exception {
        // nanoTime keeps the boundary different on each call, so it is unlikely to occur inside
        // the image bytes.
        String boundary = "apiBoundary" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.png\"\r\nContent-Type: "
                + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        // The CRLF ends the file part, and "--boundary--" closes the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(request(path).header("token", token).header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
    }

    static String imageId(String body) {
        // If the body holds no "image/view?id=<digits>", replaceAll returns it unchanged, and a
        // later Long.valueOf fails. "." does not cross line breaks.
        return body.replaceAll(".*image/view\\?id=(\\d+).*", "$1");
    }

    @Test
    void aV2HeadPhotoIsStoredOnThePersonAndViewed() throws Exception {
        String token = v2Token();
        byte[] png = png();
        HttpResponse<String> up = upload("/api/v2/image/upload-head-img", token, "image/png", png, "buildId", BUILD, "userId", "9001");
        assertTrue(up.body().contains("/image/view?id="), up.body());
        String id = imageId(up.body());
        // With userId, the uploaded image's id is stored on that person's id_card_img_id.
        assertEquals(Long.valueOf(id), jdbc.queryForObject("select id_card_img_id from wwyt_base_user where id = 9001", Long.class));
        HttpResponse<byte[]> view = http.send(request("/api/v2/image/view?id=" + id + "&origin=origin&buildId=" + BUILD)
                .header("token", token).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("image/png", view.headers().firstValue("Content-Type").orElse(""));
        assertArrayEquals(png, view.body());
    }

    @Test
    void aV1HeadPhotoIsStoredAndViewedAndOtherTypesAreRefused() throws Exception {
        String token = v1Token();
        HttpResponse<String> up = upload("/api/v1/employee/uploadHeadImg", token, "image/png", png(), "buildId", BUILD);
        assertTrue(up.body().contains("/image/view?id="), up.body());
        HttpResponse<byte[]> view = http.send(request("/api/v1/employee/image/view?id=" + imageId(up.body()) + "&origin=origin&buildId=" + BUILD)
                .header("token", token).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, view.statusCode());
        assertEquals("image/png", view.headers().firstValue("Content-Type").orElse(""));

        // PNG bytes declared as image/gif: the refusal depends on the declared content type, not
        // on the bytes.
        HttpResponse<String> gif = upload("/api/v1/employee/uploadHeadImg", token, "image/gif", png(), "buildId", BUILD);
        assertTrue(!gif.body().contains("/image/view?id="), gif.body());
    }
}
