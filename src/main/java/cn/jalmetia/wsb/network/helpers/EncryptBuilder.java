/*
 * Collects request parameters and produces an encrypted sign from them. put encrypts each value as
 * soon as it is stored, and toQuery joins the entries as key=value pairs sorted by key and
 * separated by "&". sign then encrypts that joined string. The map is created on the first put and
 * kept for the life of the builder, so the sign covers every key put so far.
 */
package cn.jalmetia.wsb.network.helpers;

import cn.jalmetia.wsb.utils.tools.AesCrypt;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EncryptBuilder {
    private HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * Returns this so calls can chain. Putting an existing key replaces its encrypted value, so a
     * repeated key is signed only once.
     */
    public EncryptBuilder put(String key, String value) throws Exception {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, AesCrypt.encrypt(value, "AES_KEY_16_BYTES"));
        return this;
    }

    /**
     * Needs at least one put first; otherwise params is null and keySet() throws. Sorting keys
     * makes the result independent of put order: login, password, from yields
     * from=…&login=…&password=….
     */
    private String toQuery() {
        Collection<String> keyset = params.keySet();
        List<String> list = new ArrayList<String>(keyset);
        List<String> paramList = new ArrayList<String>();

        // 排序
        Collections.sort(list);

        // 组装
        for (int i = 0; i < list.size(); i++) {
            paramList.add(new StringBuilder().append(list.get(i)).append("=").append(params.get(list.get(i))).toString());
        }
        return StringUtil.join(paramList, "&");
    }

    /**
     * The sign is the encryption of the whole sorted query, whose values are already encrypted.
     */
    public String sign() throws Exception {
        String query = this.toQuery();
        String sign = AesCrypt.encrypt(query, "AES_KEY_16_BYTES");
        return sign;
    }
    
    public static void main(String[] args) throws Exception {
        EncryptBuilder builder = new EncryptBuilder();

        String param = builder.put("login", "13800000000").put("password", "123456").put("from", "client").toQuery();
        // These puts overwrite the same three keys, so the map still holds three entries.
        String sign = builder.put("login", "13800000000").put("password", "123456").put("from", "client").sign();
        
        System.out.println(param);
        System.out.println("sign: " + sign);
        System.out.println(AesCrypt.decrypt(sign, "AES_KEY_16_BYTES"));
        
    }
}
