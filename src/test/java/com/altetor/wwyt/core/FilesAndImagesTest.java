package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** /file and /image: attachments and images are stored and served back. */
class FilesAndImagesTest extends CoreTestBase {

    @Test
    void anUploadedFileDownloadsAgain() throws Exception {
        byte[] content = "core attachment 附件".getBytes(StandardCharsets.UTF_8);
        HttpResponse<byte[]> up = upload("/file/upload", "file", "core-note.txt", "text/plain", content);
        JSONObject bean = json(up.body()).getJSONArray("data").getJSONObject(0);
        assertEquals("core-note.txt", bean.getString("name"));
        HttpResponse<byte[]> down = getBytes("/file/download?id=" + bean.getLong("id"));
        assertArrayEquals(content, down.body());
    }

    @Test
    void anUploadedImageIsViewedAndOnlyJpgOrPngIsTaken() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpResponse<byte[]> up = upload("/image/upload", "file", "core.png", "image/png", png.toByteArray());
        JSONObject result = json(up.body());
        assertEquals(0, result.getIntValue("code"), new String(up.body(), StandardCharsets.UTF_8));
        long id = result.getJSONArray("data").getJSONObject(0).getLong("id");
        HttpResponse<byte[]> view = getBytes("/image/view?id=" + id);
        assertEquals("image/png", view.headers().firstValue("Content-Type").orElse(""));
        assertArrayEquals(png.toByteArray(), view.body());

        HttpResponse<byte[]> gif = upload("/image/upload", "file", "core.gif", "image/gif", new byte[] {1, 2, 3});
        assertEquals(105, json(gif.body()).getIntValue("code"));
        assertTrue(new String(gif.body(), StandardCharsets.UTF_8).contains("只能上传jpg/png格式图片"));
    }
}
