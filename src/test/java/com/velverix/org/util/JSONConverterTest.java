package com.velverix.org.util;

import com.velverix.org.model.FacebookUserLikesData;
import com.velverix.org.model.SaveDateTimeDataModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONConverterTest {

    @Test
    public void jsonToObject_fillsListsByFieldName_andLeavesMissingKeysAtTheirDefault() {
        JSONConverter<FacebookUserLikesData> converter = new JSONConverter<>();
        FacebookUserLikesData likes = converter.jsonToObject(
                "{\"data\":[{\"name\":\"Music\",\"id\":\"7\"},{\"id\":\"8\"}],\"paging\":{\"next\":\"x\"}}",
                FacebookUserLikesData.class);
        assertEquals(2, likes.getData().size());
        assertEquals("Music", likes.getData().get(0).getName());
        assertNull(likes.getData().get(1).getName());

        assertTrue(converter.jsonToObject("{}", FacebookUserLikesData.class).getData().isEmpty());
    }

    @Test
    public void objectToJson_writesAListAsAnArrayOfFieldKeys() throws Exception {
        SaveDateTimeDataModel date = new SaveDateTimeDataModel();
        date.setFree_dates("2019-03-05");
        date.setTime_from("9");
        date.setTime_to("22");
        JSONObject first = new JSONArray(new JSONConverter().objectToJson(Collections.singletonList(date)))
                .getJSONObject(0);
        assertEquals("2019-03-05", first.getString("free_dates"));
        assertEquals("22", first.getString("time_to"));
        assertFalse(first.has("CREATOR"));
        assertFalse(first.has("selected"));
    }
}
