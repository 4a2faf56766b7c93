package com.altetor.wwyt.risk;

import org.springframework.jdbc.core.JdbcTemplate;

/** Setup rows the risk, mh and monitoring tests need: biz-code seeds of tenant 1, org '001'. */
public final class RiskTestData {

    private RiskTestData() {
    }

    /** Inserts a seed row per biz point (e.g. "FX") unless one is already there. */
    public static void seeds(JdbcTemplate jdbc, String... bizPoints) {
        // Inserted only when absent, so calling this before every test adds no duplicate seeds.
        for (String p : bizPoints) {
            Integer n = jdbc.queryForObject(
                    "select count(*) from wwyt_base_biz_code_seed where BIZ_POINT=? and TENENT_ID=1 and ORG_CODE='001'",
                    Integer.class, p);
            if (n == 0) {
                // The prefix equals the biz point; length 4, seed 1, tenant 1, org "001".
                jdbc.update("insert into wwyt_base_biz_code_seed (TENENT_ID, BIZ_POINT, PREFIX, LENGTH, SEED, TYPE, ORG_CODE, VERSION)"
                        + " values (1, ?, ?, 4, 1, 0, '001', 0)", p, p);
            }
        }
    }

    private static boolean history;

    /** The history server's address as data.sql gives it, served by its stand-in (started once here unless one serves it). */
    public static synchronized String history() throws java.io.IOException {
        if (!history) {
            try {
                // A BindException means the port is already served, so that server is used
                // instead.
                stubs.mhpoint.MonitorPointHistoryServer.start(18092);
            } catch (java.net.BindException running) {
                // already served
            }
            // Set either way, so the start is tried only once per JVM.
            history = true;
        }
        return "http://127.0.0.1:18092";
    }

    /**
     * The boundary must equal the one written in multipartFile.
     */
    public static final String MULTIPART = "multipart/form-data; boundary=riskTBoundary7";

    /** A multipart body with one part "file" holding an .xlsx, for Content-Type {@link #MULTIPART}. */
    public static byte[] multipartFile(byte[] file) throws java.io.IOException {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // Part headers end with an empty CRLF line before the file bytes.
        body.write(("--riskTBoundary7\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.xlsx\"\r\n"
                + "Content-Type: application/vnd.openxmlformats-officedocument.spreadsheetml.sheet\r\n\r\n")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        body.write(file);
        // "--boundary--" closes the body; without it the part is incomplete.
        body.write("\r\n--riskTBoundary7--\r\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return body.toByteArray();
    }
}
