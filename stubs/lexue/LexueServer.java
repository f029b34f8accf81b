/*
 * Stand-in for the LEXUE backend (and its QZY order and Enjoy version calls), which can't be had.
 * A small working server on 127.0.0.1: it answers every call the app makes from catalogue.json beside it,
 * computing each answer from that data and the request. The app keeps its 203.0.113.x addresses; its requests
 * reach this server through the JVM's HTTP proxy setting (http.proxyHost/http.proxyPort), so the request line
 * carries the absolute URL. The version check is HTTPS: the JVM's https.proxyHost/https.proxyPort name a CONNECT
 * tunnel to the same answers over TLS, with the self-signed certificate in lexue.p12 (the tests' trust store).
 * For orders it is a billing stand-in: every number is unpaid ("1").
 */
package lexue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LexueServer {
    public static final File DIR = new File("stubs/lexue");

    private final Gson mGson = new Gson();
    private final Catalogue mData;
    private final HttpServer mServer;
    private final HttpsServer mTlsServer;
    private final ServerSocket mTunnel;
    private File mVersionDir = DIR;

    static class Catalogue {
        List<Category> categories;
        List<Integer> home;
        List<Video> videos;
        Map<String, List<Integer>> history;
        Map<String, List<Integer>> collections;
    }

    static class Category {
        int id;
        String typeName;
    }

    static class Video {
        int id;
        int higherId;
        String typeName;
        String type;
        String briefing;
        int isRecommand;
        int isNewOnline;
        int[] plays;

        int playTimes() {
            int sum = 0;
            for (int p : plays) {
                sum += p;
            }
            return sum;
        }
    }

    public LexueServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(new File(DIR, "catalogue.json").toPath()), StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(in, Catalogue.class);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mTlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mTlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        mTlsServer.createContext("/", this::handle);
        mTunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    private static SSLContext tls() throws IOException {
        try {
            char[] password = "lexuestub".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(new File(DIR, "lexue.p12").toPath())) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** @return the port that the JVM's http.proxyPort is to name */
    public int start() {
        mServer.start();
        mTlsServer.start();
        Thread accept = new Thread(this::tunnel);
        accept.setDaemon(true);
        accept.start();
        return mServer.getAddress().getPort();
    }

    /** @return the port that the JVM's https.proxyPort is to name */
    public int tunnelPort() {
        return mTunnel.getLocalPort();
    }

    public void stop() {
        mServer.stop(0);
        mTlsServer.stop(0);
        try {
            mTunnel.close();
        } catch (IOException ignored) {
        }
    }

    //CONNECT 请求：读完请求头，答 200，再把两头接到 TLS 服务器
    private void tunnel() {
        while (!mTunnel.isClosed()) {
            try {
                Socket client = mTunnel.accept();
                InputStream in = client.getInputStream();
                for (int n = 0, c; n < 4 && (c = in.read()) != -1; ) {
                    n = c == '\r' || c == '\n' ? n + 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket("127.0.0.1", mTlsServer.getAddress().getPort());
                pipe(client, server);
                pipe(server, client);
            } catch (IOException e) {
                //停止时 accept 抛出
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            }
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Where version.xml and the APK that it names are served from. */
    public void setVersionDir(File dir) {
        mVersionDir = dir;
    }

    public int playTimes(int videoId) {
        return video(videoId).playTimes();
    }

    public List<Integer> history(String mobile) {
        return mData.history.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Object answer;
        try {
            answer = answer(path, exchange.getRequestURI().getQuery(), body, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : mGson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, String query, String body, String host) throws IOException {
        Map<String, String> form = form(body);
        switch (path) {
            case "/LEXUE/newShowMain": {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("dailyRecommand", homeItems(0, 4, host));
                answer.put("hotPlay", homeItems(4, 8, host));
                return answer;
            }
            case "/LEXUE/showMain":
                return single("hotPlay", homeItems(8, 12, host));
            case "/LEXUE/choiceVideo": {
                List<Object> groups = new ArrayList<>();
                for (Category category : mData.categories) {
                    List<Object> choice = new ArrayList<>();
                    for (Video v : mData.videos) {
                        if (v.higherId == category.id && v.isRecommand == 1) {
                            choice.add(item(v, host, "playTimes"));
                        }
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("typeName", category.typeName);
                    group.put("id", category.id);
                    group.put("loadURL", host + "/LEXUE/pageGetVideoByType/?higherId=" + category.id);
                    group.put("choice", choice);
                    groups.add(group);
                }
                return single("videoType", groups);
            }
            case "/LEXUE/pageGetVideoByType/": {
                int higherId = Integer.parseInt(query.replace("higherId=", ""));
                List<Video> found = new ArrayList<>();
                for (Video v : mData.videos) {
                    if (v.higherId == higherId) {
                        found.add(v);
                    }
                }
                return page(found, body, "videoListType", "playTimes", host);
            }
            case "/LEXUE/pageSearchVideo": {
                String typeName = mGson.fromJson(body, Paging.class).typeName;
                List<Video> found = new ArrayList<>();
                for (Video v : mData.videos) {
                    if (typeName != null && v.typeName.contains(typeName)) {
                        found.add(v);
                    }
                }
                return page(found, body, "searchArr", "playtimes", host);
            }
            case "/LEXUE/watchVideo/": {
                Video video = video(Integer.parseInt(query.replace("id=", "")));
                List<Object> episodes = new ArrayList<>();
                for (int k = 0; k < video.plays.length; k++) {
                    Map<String, Object> episode = new LinkedHashMap<>();
                    episode.put("id", video.id * 100 + k + 1);
                    episode.put("url", host + "/LEXUE/video/" + video.id + "_" + (k + 1) + ".mp4");
                    episode.put("picUrl", "pic/" + video.id + "_" + (k + 1) + ".jpg");
                    episode.put("playtimes", video.plays[k]);
                    episodes.add(episode);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("videoBriefing", video.briefing);
                answer.put("playtimes", video.playTimes());
                answer.put("videoList", episodes);
                return answer;
            }
            case "/LEXUE/addPlayTimes": {
                int id = Integer.parseInt(form.get("id"));
                Video video = video(id / 100);
                return String.valueOf(++video.plays[id % 100 - 1]);
            }
            case "/LEXUE/removeHistory":
                return result(mData.history, form.get("mobile"), form.get("id"));
            case "/LEXUE/delCollection":
                return result(mData.collections, form.get("mobile"), form.get("videoTypeId"));
            case "/QZY/CheckOrderStatus":
                return "1";
            default:
                File file = new File(mVersionDir, path.replace("/Enjoy/version/", ""));
                return path.startsWith("/Enjoy/version/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
    }

    static class Paging {
        String typeName;
        int pageNum;
        int pageSize;
    }

    //第pageNum页，每页pageSize个；totalPageNums为总页数，没有结果时为0
    private Map<String, Object> page(List<Video> found, String body, String listName, String playName, String host) {
        Paging paging = mGson.fromJson(body, Paging.class);
        List<Object> list = new ArrayList<>();
        int from = (paging.pageNum - 1) * paging.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + paging.pageSize; i++) {
            list.add(item(found.get(i), host, playName));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalPageNums", (found.size() + paging.pageSize - 1) / paging.pageSize);
        answer.put(listName, list);
        return answer;
    }

    private List<Object> homeItems(int from, int to, String host) {
        List<Object> items = new ArrayList<>();
        for (int id : mData.home.subList(from, to)) {
            Map<String, Object> item = item(video(id), host, "playtimes");
            item.put("type", video(id).type);
            item.put("isRecommed", video(id).isRecommand);
            items.add(item);
        }
        return items;
    }

    private Map<String, Object> item(Video v, String host, String playName) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("typeName", v.typeName);
        item.put("id", v.id);
        item.put("briefing", v.briefing);
        item.put(playName, v.playTimes());
        item.put("isRecommand", v.isRecommand);
        item.put("isNewOnline", v.isNewOnline);
        item.put("picURL", "pic/" + v.id + ".jpg");
        item.put("loadURL", host + "/LEXUE/watchVideo/?id=" + v.id);
        return item;
    }

    private Video video(int id) {
        for (Video v : mData.videos) {
            if (v.id == id) {
                return v;
            }
        }
        throw new IllegalArgumentException("no video " + id);
    }

    //删除成功result为0，没有这一项为1
    private Map<String, Object> result(Map<String, List<Integer>> lists, String mobile, String id) {
        List<Integer> list = lists.get(mobile);
        boolean removed = list != null && list.remove(Integer.valueOf(id));
        return single("result", removed ? "0" : "1");
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> answer = new HashMap<>();
        answer.put(key, value);
        return answer;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], "utf-8"));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
