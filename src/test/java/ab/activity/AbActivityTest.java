package ab.activity;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** A JSON request body built from an object's fields. */
public class AbActivityTest {

    @Test
    public void typedTextIsSentAsJsonStrings() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", "少儿美术");
        fields.put("count", 2);
        fields.put("content", "老师说\"可以\"\nC:\\课件");
        assertEquals("{\"name\":\"少儿美术\",\"count\":\"2\",\"content\":\"老师说\\\"可以\\\"\\nC:\\\\课件\"}",
                AbActivity.simpleMapToJsonStr(fields));
    }
}
