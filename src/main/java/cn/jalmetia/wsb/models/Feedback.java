/*
 * Holds a feedback entry's email and content. validateFeedback records a message under the key
 * feedback for the first check that fails, and errorMessage returns that message, or null if there
 * is none.
 */
package cn.jalmetia.wsb.models;

import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class Feedback {

    @SerializedName("id")
    private int id;
    @SerializedName("email")
    private String email;
    @SerializedName("content")
    private String content;

    private Map<String, String> errors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean validateFeedback() {
        errors = new LinkedHashMap<String, String>();
        // Checks run in this order: email present, email format by StringUtil.isEmail, content
        // present, then content length.
        if (StringUtil.isEmpty(email)) {
            errors.put("feedback", "请输入邮箱");
        } else if (!StringUtil.isEmail(email)) {
            errors.put("feedback", "邮箱格式不正确");
        } else if (StringUtil.isEmpty(content)) {
            errors.put("feedback", "请输入反馈内容");
        } else if (content.length() < 6) {
            errors.put("feedback", "反馈内容不要少于6个字节");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }

}
