/*
 * Round-trip tests for uploads through the running web app, logged in through CoreTestBase. Each
 * test posts a multipart body and reads the JSON answer with json(...). Where the server keeps
 * content, the test fetches the stored bytes back with getBytes and compares them byte for byte.
 * Icons and wearers' photos are also checked in the database through jdbc. Tests that use fixed
 * ids (9194, 9196, 9197) delete those rows before inserting or moving them, so rows left by an
 * earlier failed run cannot collide, and remove them again afterwards.
 */
package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** /file and /image: attachments and images are stored and served back. */
class FilesAndImagesTest extends CoreTestBase {

    @Test
    void anUploadedFileDownloadsAgain() throws Exception {
        // Mixed ASCII and non-ASCII text, so the download must return the exact UTF-8 bytes and
        // not just equal-looking characters.
        byte[] content = "core attachment 附件".getBytes(StandardCharsets.UTF_8);
        HttpResponse<byte[]> up = upload("/file/upload", "file", "core-note.txt", "text/plain", content);
        // The upload answers with an array of stored-file beans in data; one file was sent, so
        // element 0 carries its id and original name.
        JSONObject bean = json(up.body()).getJSONArray("data").getJSONObject(0);
        assertEquals("core-note.txt", bean.getString("name"));
        HttpResponse<byte[]> down = getBytes("/file/download?id=" + bean.getLong("id"));
        assertArrayEquals(content, down.body());
    }

    @Test
    void aFileNamedWithoutAnExtensionIsStored() throws Exception {
        // README has no dot, so any extension taken from the name is empty; the test only needs
        // code 0 and a non-null id in data.
        HttpResponse<byte[]> up = upload("/file/uploadImageUpdate", "file", "README", "application/octet-stream",
                "core readme".getBytes(StandardCharsets.UTF_8));
        JSONObject result = json(up.body());
        assertEquals(0, result.getIntValue("code"), new String(up.body(), StandardCharsets.UTF_8));
        assertTrue(result.getLong("data") != null, new String(up.body(), StandardCharsets.UTF_8));
    }

    @Test
    void anUploadedImageIsViewedAndOnlyJpgOrPngIsTaken() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x30 image written as real PNG bytes, so the server gets decodable image
        // content; the same bytes are compared on view.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpResponse<byte[]> up = upload("/image/upload", "file", "core.png", "image/png", png.toByteArray());
        JSONObject result = json(up.body());
        assertEquals(0, result.getIntValue("code"), new String(up.body(), StandardCharsets.UTF_8));
        long id = result.getJSONArray("data").getJSONObject(0).getLong("id");
        HttpResponse<byte[]> view = getBytes("/image/view?id=" + id);
        // orElse("") makes a missing header fail the equality instead of throwing.
        assertEquals("image/png", view.headers().firstValue("Content-Type").orElse(""));
        assertArrayEquals(png.toByteArray(), view.body());

        // the rich-text editor's upload answers the view links
        HttpResponse<byte[]> editor = upload("/image/uploadImgForWE", "img", "core.png", "image/png", png.toByteArray());
        // data[0] is a link that may carry a scheme and host; cutting at "/image/view" leaves the
        // path that request(...) resolves against the test server, and a link without that path
        // would make substring(-1) throw.
        String link = json(editor.body()).getJSONArray("data").getString(0);
        assertArrayEquals(png.toByteArray(), getBytes(link.substring(link.indexOf("/image/view"))).body());

        // Three arbitrary bytes sent as a gif; the test expects code 105 together with the
        // jpg/png-only message.
        HttpResponse<byte[]> gif = upload("/image/upload", "file", "core.gif", "image/gif", new byte[] {1, 2, 3});
        assertEquals(105, json(gif.body()).getIntValue("code"));
        assertTrue(new String(gif.body(), StandardCharsets.UTF_8).contains("只能上传jpg/png格式图片"));
    }

    @Test
    void anUploadedIconIsListedViewedAndDeletedButASystemIconIsKept() throws Exception {
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB), "png", icon);
        String boundary = "icon" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // upload(...) sends only one part, so this body is built by hand with two parts, iconFile
        // and warningFile, each carrying the same PNG and ending with CRLF before the next
        // boundary line.
        for (String part : new String[] {"iconFile", "warningFile"}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"" + part
                    + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(icon.toByteArray());
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> up = send(request("/image/upload-icon").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(java.net.http.HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
        assertEquals(0, json(up).getIntValue("code"), up.body());
        // the new icon under an id of this test (icon 1 is every employee's default, so it is always in use)
        jdbc.update("delete from wwyt_base_icon_repository where ID = 9196");
        // Renumbers the row with the highest ID, taken here as the icon just uploaded, to 9196;
        // max(ID) sits in a derived table so the update does not select straight from the table it
        // changes.
        jdbc.update("update wwyt_base_icon_repository set ID = 9196 where ID = (select m from (select max(ID) m from wwyt_base_icon_repository) t)");
        String data = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(icon.toByteArray());
        // The listing embeds each icon's file as a base64 PNG data URI in iconName, so the
        // uploaded bytes must appear encoded right after id 9196.
        assertTrue(get("/image/list-icon").body().contains("{\"id\":9196,\"iconName\":\"" + data));
        assertEquals(data, json(get("/image/get-icon/9196")).getJSONObject("data").getString("iconName"));
        // the delete checks the site's visitor icon setting (data.sql)
        HttpResponse<String> deleted = get("/image/delete-icon/9196");
        assertEquals(0, json(deleted).getIntValue("code"), deleted.body());
        // Zero rows left with ID 9196 shows the delete removed the row instead of only flagging
        // it.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_base_icon_repository where ID = 9196", Integer.class));

        jdbc.update("delete from wwyt_base_icon_repository where ID = 9197");
        // A row with WHETHER_CUSTOMIZE 0 stands for a system icon; deleting it must fail with code
        // 1015001002 and the local-icon message, which is why the row is removed afterwards by
        // SQL.
        jdbc.update("insert into wwyt_base_icon_repository (ID, ICON_NAME, WARNING_NAME, ICON_PATH, ICON_TYPE, WHETHER_CUSTOMIZE,"
                + " TENENT_ID, ORG_CODE) values (9197, 'sys', 'sysw', '/icon-files/sys', '.png', 0, 1, '001')");
        HttpResponse<String> system = get("/image/delete-icon/9197");
        assertEquals(1015001002, json(system).getIntValue("code"), system.body());
        assertTrue(system.body().contains("本地图标无法删除"), system.body());
        jdbc.update("delete from wwyt_base_icon_repository where ID = 9197");
    }

    /** The photos of a zip, each named by a wearer's label SN, become those wearers' photos (unzip -O: stubs/bin). */
    @Test
    void aZipOfPhotosNamedBySnSetsEachWearersPhoto() throws Exception {
        jdbc.update("delete from wwyt_base_user where ID = 9194");
        // The SN inserted here is the file name the zip entry must carry for this user to be
        // matched.
        jdbc.update("insert into wwyt_base_user (ID, REAL_NAME, CODE, SN, TENENT_ID, ORG_CODE, DELETE_FLAG)"
                + " values (9194, 'core-zip', 'CZ9194', 'C0DE00009194', 1, '001', '0')");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpResponse<byte[]> up = upload("/image/uploadingZip", "file", "photos.zip", "application/zip", zip("C0DE00009194.png", png.toByteArray()));
        assertEquals(0, json(up.body()).getIntValue("code"), new String(up.body(), StandardCharsets.UTF_8));
        // The zip import stores the photo and writes its image id into ID_CARD_IMG_ID; viewing
        // that id must return the same PNG bytes.
        Long photo = jdbc.queryForObject("select ID_CARD_IMG_ID from wwyt_base_user where ID = 9194", Long.class);
        assertArrayEquals(png.toByteArray(), getBytes("/image/view?id=" + photo).body());

        // An entry whose SN belongs to no user makes the answer name that SN in brackets followed
        // by 不存在; only the text is checked, not the code.
        HttpResponse<byte[]> stranger = upload("/image/uploadingZip", "file", "photos.zip", "application/zip", zip("C0DE00009195.png", png.toByteArray()));
        assertTrue(new String(stranger.body(), StandardCharsets.UTF_8).contains("[C0DE00009195]不存在"), new String(stranger.body(), StandardCharsets.UTF_8));
        jdbc.update("delete from wwyt_base_user where ID = 9194");
    }

    /**
     * Builds an in-memory zip with a single entry holding the given bytes under photos/name;
     * closing the stream in the try writes the zip's directory before toByteArray reads it.
     */
    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("photos/" + name)); // the rule: one folder of photos
            z.write(content);
        }
        return zip.toByteArray();
    }
}
