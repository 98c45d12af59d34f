/*
 * The same reference comes back, so null gives null and nothing is looked up.
 */
package unnamed;

/**
 * SDK 的隐藏字符串工具
 * 按约定不解码，原样返回参数
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
