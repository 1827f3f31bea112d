// Stand-in for the vendor retrofit fork's service method: reads a service method's annotations (the fork's own,
// its obfuscated ones and retrofit2.http's) and builds requests and response bodies from them.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.e.TypedBytes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

final class ServiceMethod {
    private final s retrofit;
    private final Method method;
    private String httpMethod;
    private String relativeUrl = "";
    private boolean form;
    private boolean multipart;
    private final c_2<?> adapter;
    private final Type responseType;
    private final com.bytedance.retrofit2.f.Converter<com.bytedance.retrofit2.e.g, ?> converter;

    ServiceMethod(s retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof com.bytedance.retrofit2.http.GET) {
                verb("GET", ((com.bytedance.retrofit2.http.GET) annotation).value());
            } else if (annotation instanceof com.bytedance.retrofit2.http.POST) {
                verb("POST", ((com.bytedance.retrofit2.http.POST) annotation).value());
            } else if (annotation instanceof retrofit2.http.GET) {
                verb("GET", ((retrofit2.http.GET) annotation).value());
            } else if (annotation instanceof retrofit2.http.POST) {
                verb("POST", ((retrofit2.http.POST) annotation).value());
            } else if (annotation instanceof retrofit2.http.HEAD) {
                verb("HEAD", ((retrofit2.http.HEAD) annotation).value());
            } else if (annotation instanceof com.bytedance.retrofit2.c.h) {
                verb("GET", ((com.bytedance.retrofit2.c.h) annotation).a());
            } else if (annotation instanceof com.bytedance.retrofit2.c.t) {
                verb("POST", ((com.bytedance.retrofit2.c.t) annotation).a());
            } else if (annotation instanceof com.bytedance.retrofit2.http.FormUrlEncoded
                    || annotation instanceof retrofit2.http.FormUrlEncoded
                    || annotation instanceof com.bytedance.retrofit2.c.g) {
                form = true;
            } else if (annotation instanceof com.bytedance.retrofit2.c.q) {
                multipart = true;
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException(method + ": no HTTP method annotation");
        }
        this.adapter = retrofit.a(null, method.getGenericReturnType(), method.getAnnotations());
        this.responseType = adapter.a();
        if (responseType == String.class || responseType == com.bytedance.retrofit2.e.g.class) {
            this.converter = null;
        } else {
            this.converter = retrofit.responseConverter(responseType, method.getAnnotations());
        }
    }

    private void verb(String name, String url) {
        httpMethod = name;
        relativeUrl = url == null ? "" : url;
    }

    @SuppressWarnings("unchecked")
    Object adapt(SsHttpCall<?> call) {
        return ((c_2<Object>) adapter).a((b_2<Object>) (b_2<?>) call);
    }

    Object toBody(com.bytedance.retrofit2.e.g body) throws IOException {
        if (responseType == com.bytedance.retrofit2.e.g.class) {
            return body;
        }
        if (responseType == String.class) {
            try (InputStream in = body.f_()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return converter.convert(body);
    }

    com.bytedance.retrofit2.b.c_2 toRequest(Object[] args) throws IOException {
        String url = relativeUrl;
        List<String[]> query = new ArrayList<>();
        List<String[]> fields = new ArrayList<>();
        Map<String, com.bytedance.retrofit2.e.h> parts = new LinkedHashMap<>();
        List<com.bytedance.retrofit2.b.b_2> headers = new ArrayList<>();
        com.bytedance.retrofit2.e.h body = null;
        Object extraInfo = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < annotations.length; i++) {
            Object value = args == null ? null : args[i];
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof com.bytedance.retrofit2.http.Query) {
                    add(query, ((com.bytedance.retrofit2.http.Query) annotation).value(), value);
                } else if (annotation instanceof retrofit2.http.Query) {
                    add(query, ((retrofit2.http.Query) annotation).value(), value);
                } else if (annotation instanceof com.bytedance.retrofit2.http.Field) {
                    add(fields, ((com.bytedance.retrofit2.http.Field) annotation).value(), value);
                } else if (annotation instanceof retrofit2.http.Field) {
                    add(fields, ((retrofit2.http.Field) annotation).value(), value);
                } else if (annotation instanceof com.bytedance.retrofit2.c.aa && value != null) {
                    // The c.aa flag a() is never read here. Every name and value goes through
                    // HttpUrl.Builder.addQueryParameter, which percent-encodes it. An already
                    // encoded value is therefore encoded a second time, so "%20" becomes "%2520".
                    // Retrofit's encoded query maps instead add such values as given.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        add(query, String.valueOf(entry.getKey()), entry.getValue());
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.c.f && value != null) {
                    // The c.f flag a() is never read here either. Fields are later added with
                    // FormBody.Builder.add, which encodes them, so already encoded values get
                    // encoded twice. Retrofit's encoded field maps use addEncoded and keep the
                    // values as given.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        add(fields, String.valueOf(entry.getKey()), entry.getValue());
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.c.w && value != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        parts.put(String.valueOf(entry.getKey()), (com.bytedance.retrofit2.e.h) entry.getValue());
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.c.af && value != null) {
                    url = String.valueOf(value);
                } else if (annotation instanceof com.bytedance.retrofit2.c.l && value != null) {
                    for (Object header : (List<?>) value) {
                        headers.add((com.bytedance.retrofit2.b.b_2) header);
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.c.b_2 && value != null) {
                    body = value instanceof com.bytedance.retrofit2.e.h ? (com.bytedance.retrofit2.e.h) value
                            : retrofit.requestConverter(types[i], annotations[i]).convert(value);
                } else if (annotation instanceof com.bytedance.retrofit2.c.d_2) {
                    extraInfo = value;
                }
            }
        }
        HttpUrl base = HttpUrl.parse(retrofit.baseUrl);
        HttpUrl resolved = HttpUrl.parse(url);
        if (resolved == null) {
            resolved = base == null ? null : base.resolve(url);
        }
        if (resolved == null) {
            throw new IllegalArgumentException("bad URL " + retrofit.baseUrl + " + " + url);
        }
        HttpUrl.Builder builder = resolved.newBuilder();
        for (String[] pair : query) {
            builder.addQueryParameter(pair[0], pair[1]);
        }
        if (form) {
            FormBody.Builder formBody = new FormBody.Builder(StandardCharsets.UTF_8);
            for (String[] pair : fields) {
                formBody.add(pair[0], pair[1]);
            }
            body = bytes(formBody.build());
        } else if (multipart) {
            MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, com.bytedance.retrofit2.e.h> part : parts.entrySet()) {
                Buffer buffer = new Buffer();
                part.getValue().writeTo(buffer.outputStream());
                String mime = part.getValue().mimeType();
                multipartBody.addFormDataPart(part.getKey(), null,
                        RequestBody.create(buffer.readByteArray(), mime == null ? null : MediaType.parse(mime)));
            }
            body = bytes(multipartBody.build());
        }
        return new com.bytedance.retrofit2.b.c_2(httpMethod, builder.build().toString(), headers, body, extraInfo);
    }

    private static void add(List<String[]> list, String name, Object value) {
        if (value != null) {
            list.add(new String[]{name, String.valueOf(value)});
        }
    }

    private static TypedBytes bytes(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        MediaType type = body.contentType();
        return new TypedBytes(type == null ? null : type.toString(), buffer.readByteArray());
    }
}
