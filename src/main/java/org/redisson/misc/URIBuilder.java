/*
 * Replaces org.redisson.misc.URIBuilder of redisson 3.8.2 (the version the code's RTopic API pins) so
 * that Redisson starts on Java 17. The library's class makes java.net.URI accept '_' in host names by
 * clearing the final modifier of two URI constants through Field.modifiers, which Java 12 and later no
 * longer expose: Config's static initializer then fails. Here that patch is left out, so a Redis host
 * name must not contain '_' (an IP address or a plain name is fine); the other methods do what the
 * library's callers expect. Classes of the application come before its libraries on the class path.
 */
package org.redisson.misc;

import java.net.InetSocketAddress;
import java.net.URI;

public class URIBuilder {

    /** Parses a redis:// or rediss:// address; an IPv6 host is put in brackets when URI finds no host. */
    public static URI create(String uri) {
        // A host with '_' is not read as a host here and falls through to the bracket step.
        URI u = URI.create(uri);
        if (u.getHost() != null) {
            return u;
        }
        String host = uri.substring(0, uri.lastIndexOf(":")).replaceFirst("redis://", "").replaceFirst("rediss://", "");
        return URI.create(uri.replace(host, "[" + host + "]"));
    }

    /** Left out on Java 12 and later, see above. */
    public static void patchUriObject() {
    }

    /** Whether the socket address is the host and port of the URI. */
    public static boolean compare(InetSocketAddress entry, URI addr) {
        // Matches the socket's host name or its IP text, and the port must also agree.
        return ((entry.getHostName() != null && entry.getHostName().equals(addr.getHost()))
                || entry.getAddress().getHostAddress().equals(addr.getHost()))
                && entry.getPort() == addr.getPort();
    }
}
