package cn.jalmetia.wsb.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Feedback.validateFeedback: email present, email format, content present, content of at least 6
 * characters, in that order; only the first failure is reported.
 */
public class FeedbackValidationTest {

    private static String check(String email, String content) {
        Feedback feedback = new Feedback();
        feedback.setEmail(email);
        feedback.setContent(content);
        return feedback.validateFeedback() ? null : feedback.errorMessage();
    }

    @Test
    public void emailThenContentRulesInOrder() {
        assertEquals("请输入邮箱", check("", ""));
        assertEquals("邮箱格式不正确", check("shop@example", ""));
        assertEquals("邮箱格式不正确", check("shop.example.com", "内容足够长了吧"));
        assertEquals("请输入反馈内容", check("shop@example.com", ""));
        assertEquals("反馈内容不要少于6个字节", check("shop@example.com", "太短了"));
        assertNull(check("shop@example.com", "六个字正好的"));
    }
}
