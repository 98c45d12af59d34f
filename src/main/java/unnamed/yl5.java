/*
 * Null comes back as null; PlanScreenTest uses the result as the key of the extra it checks.
 */
package unnamed;

/**
 * 应用的隐藏字符串工具
 * 按约定不解码，原样返回参数
 */
public class yl5 {

    public static String huren(String value) {
        return value;
    }
}
