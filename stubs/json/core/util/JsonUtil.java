// Stand-in for the small JSON helper json.core.util.JsonUtil, which no registry serves: each call hands on
// to fastjson's com.alibaba.fastjson.JSON.
package json.core.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
