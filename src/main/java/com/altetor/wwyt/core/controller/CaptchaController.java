/*
 * Serves a PNG login captcha. Each request picks a fresh four-character code, stores it in Redis
 * under the caller's uuid with a five-minute lifetime, and then draws it over random noise lines.
 * The client must request the image with the same uuid it later submits at login, because the
 * lookup depends on that key.
 */
package com.altetor.wwyt.core.controller;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Login captcha: draws a random code and keeps it in the Redis map cache "captcha_codes" under the
 * client's uuid, where LoginController.doLogin reads it.
 */
@RestController
public class CaptchaController {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Autowired
    private RedissonClient redissonClient;

    @GetMapping("/captcha")
    public void captcha(@RequestParam String uuid, HttpServletResponse response) throws IOException {
        StringBuilder code = new StringBuilder();
        // Four draws from 55 characters give 55^4 = 9,150,625 possible codes.
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        RMapCache<Object, Object> cache = redissonClient.getMapCache("captcha_codes");
        // Calling again with the same uuid replaces the earlier code and restarts its five-minute
        // lifetime. After it expires, the entry is gone from the map.
        cache.put(uuid, code.toString(), 5, TimeUnit.MINUTES);

        BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 36);
        for (int i = 0; i < 8; i++) {
            // Noise colours stay below 200 per channel and glyph colours below 150, so both remain
            // darker than the white background.
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(36), RANDOM.nextInt(100), RANDOM.nextInt(36));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
            // Glyphs start at x = 10, 32, 54 and 76 on a baseline of 27, which fits four 24-point
            // characters inside the 100×36 image.
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 22, 27);
        }
        g.dispose();
        response.setContentType("image/png");
        // Tells the browser never to reuse a cached image, because every request produces a new
        // code.
        response.setHeader("Cache-Control", "no-store");
        ImageIO.write(image, "png", response.getOutputStream());
    }
}
