// API server stand-in routes for video files: /video/{id}.mp4 answers an MP4 whose movie header carries the length of the
// aweme that plays it (store "awemes": video.play_addr.uri "video/{id}", else aweme_id {id}; video.video_length in ms);
// no such aweme gives 404. The file holds no frames: the video engine stand-in reads only its header.
// Images /img/{kind}/{file} (covers, avatars, music art) are plain PNGs of one colour, picked from the path.
package com.ss.android.ugc.aweme.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.server.Request;
import com.ss.android.ugc.aweme.server.Response;
import com.ss.android.ugc.aweme.server.RouteModule;
import com.ss.android.ugc.aweme.server.Routes;
import com.ss.android.ugc.aweme.server.Store;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class PlayRoutes implements RouteModule {
    private static final int IMAGE_SIZE = 64;

    @Override
    public void register(Routes routes) {
        routes.get("/video/{file}", PlayRoutes::video)
                .get("/img/{kind}/{file}", PlayRoutes::image);
    }

    static Response image(Request request, Store store) throws IOException {
        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((request.path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.7f);
        for (int x = 0; x < IMAGE_SIZE; x++) {
            for (int y = 0; y < IMAGE_SIZE; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Response(200, "image/png", png.toByteArray());
    }

    static Response video(Request request, Store store) {
        String file = request.pathParams.get("file");
        String id = file.endsWith(".mp4") ? file.substring(0, file.length() - 4) : file;
        JsonObject video = videoOf(store, id);
        if (video == null || !video.has("video_length")) {
            return Response.text(404, "no video " + id);
        }
        return new Response(200, "video/mp4", movie(video.get("video_length").getAsInt()));
    }

    private static JsonObject videoOf(Store store, String id) {
        JsonObject awemes = store.table("awemes");
        JsonObject byId = null;
        for (String key : awemes.keySet()) {
            JsonElement aweme = awemes.get(key);
            if (!aweme.isJsonObject() || !aweme.getAsJsonObject().has("video")) {
                continue;
            }
            JsonObject video = aweme.getAsJsonObject().getAsJsonObject("video");
            JsonObject playAddr = video.has("play_addr") ? video.getAsJsonObject("play_addr") : null;
            if (playAddr != null && playAddr.has("uri") && ("video/" + id).equals(playAddr.get("uri").getAsString())) {
                return video;
            }
            if (key.equals(id)) {
                byId = video;
            }
        }
        return byId;
    }

    /** ftyp, then moov holding an mvhd version 0 with time scale 1000 and the given duration. */
    static byte[] movie(int durationMs) {
        ByteBuffer buffer = ByteBuffer.allocate(16 + 116);
        buffer.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0);
        buffer.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        buffer.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        buffer.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs);
        buffer.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            buffer.putInt(value);
        }
        buffer.put(new byte[24]).putInt(2);
        return buffer.array();
    }
}
