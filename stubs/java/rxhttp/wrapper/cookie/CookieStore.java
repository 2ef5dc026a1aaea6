// Stand-in for the RxHttp library (not served by the registry): an okhttp3 CookieJar that keeps
// the cookies of each host in memory and writes the persistent ones to a file under dir.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File dir;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> list = load(url.host());
        for (Cookie c : received) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Cookie old = list.get(i);
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    list.remove(i);
                }
            }
            if (c.expiresAt() > System.currentTimeMillis()) {
                list.add(c);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Cookie c : list) {
            if (c.persistent()) {
                text.append(c).append('\n');
            }
        }
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : load(url.host())) {
            if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    private List<Cookie> load(String host) {
        List<Cookie> list = cookies.get(host);
        if (list == null) {
            list = new ArrayList<>();
            File file = new File(dir, host);
            if (file.isFile()) {
                try {
                    HttpUrl url = HttpUrl.get("http://" + host + "/");
                    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                        Cookie c = Cookie.parse(url, line);
                        if (c != null) {
                            list.add(c);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cookies.put(host, list);
        }
        return list;
    }
}
