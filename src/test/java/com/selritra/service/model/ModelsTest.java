/*
 * Robolectric tests of how AppInfo, Comment and UserInfo read JSON, covering null input,
 * locale-independent sizes, a full UserInfo round trip and UserInfo's fallback keys.
 */
package com.selritra.service.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void appInfoReadsItsFields() throws Exception {
        // The package name is padded with spaces and must come back trimmed; size 1536 is 1.5 ×
        // 1024, hence 1.5KB.
        AppInfo app = new AppInfo(new JSONObject("{\"packagename\":\"  com.example.game \","
                + "\"apk_name\":\"game.apk\",\"name\":\"Game\",\"icon\":\"http://x/i.png\","
                + "\"description\":\"Fun\",\"size\":1536}"));

        assertEquals("com.example.game", app.packageName);
        assertEquals("game.apk", app.apkName);
        assertEquals("Game", app.appName);
        assertEquals("http://x/i.png", app.icon);
        assertEquals("Fun", app.description);
        assertEquals("1.5KB", app.size);

        // Null JSON must give empty strings and visible false rather than throwing.
        AppInfo empty = new AppInfo(null);
        assertEquals("", empty.packageName);
        assertEquals("", empty.size);
        assertFalse(empty.visible);
    }

    @Test
    public void appInfoSizeIsReadableInEveryLocale() throws Exception {
        Locale saved = Locale.getDefault();
        // German formatting uses a decimal comma, so this proves that sizes keep '.'; the finally
        // block restores the default locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            // A missing size reads as 0 bytes.
            assertEquals("0B", new AppInfo(new JSONObject()).size);
            assertEquals("1KB", sizeOf(1024));
            assertEquals("5MB", sizeOf(5242880));
            assertEquals("1.2GB", sizeOf(1288490189));
            // 2048 GB stays in GB because no larger unit exists.
            assertEquals("2048GB", sizeOf(2048L * 1024 * 1024 * 1024));
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static String sizeOf(long bytes) throws Exception {
        return new AppInfo(new JSONObject().put("size", bytes)).size;
    }

    @Test
    public void commentGathersItsAuthorIntoUser() throws Exception {
        // avatar, nickname and uid sit at the top level of the JSON but must end up in
        // comment.user.
        Comment comment = new Comment(new JSONObject("{\"tid\":3,\"rid\":4,\"content\":\"Nice\","
                + "\"ctime\":1700000000,\"avatar\":\"a.png\",\"nickname\":\"Ann\",\"uid\":42}"));

        assertEquals(3, comment.tid);
        assertEquals(4, comment.rid);
        assertEquals("Nice", comment.content);
        assertEquals(1700000000L, comment.ctime);
        assertEquals(42L, comment.user.uid);
        assertEquals("Ann", comment.user.nickname);
        assertEquals("a.png", comment.user.avatar);
        assertNull(new Comment(null).user);
    }

    @Test
    public void userInfoRoundTripsThroughJson() throws Exception {
        UserInfo user = new UserInfo();
        // Fills every public field by its type: a String gets its own name, a boolean true, a long
        // 9, and any other type the Integer 7.
        for (Field field : UserInfo.class.getFields()) {
            Class<?> type = field.getType();
            field.set(user, type == String.class ? field.getName()
                    : type == boolean.class ? (Object) true : type == long.class ? (Object) 9L : 7);
        }

        UserInfo copy = new UserInfo();
        // Writes with toJson, reads the result into a fresh instance, then compares each field and
        // names the field when it differs.
        copy.parseJson(user.toJson());

        for (Field field : UserInfo.class.getFields()) {
            assertEquals(field.getName(), field.get(user), field.get(copy));
        }
    }

    @Test
    public void userInfoParseFallsBack() throws Exception {
        UserInfo user = new UserInfo();
        user.sessionId = "kept";
        // With no uid key, id is used, and the empty nickname gives way to nick_name; sex and
        // status come out as 1 and 2, and sessionId, absent from the JSON, is kept.
        user.parseJson(new JSONObject("{\"id\":77,\"nickname\":\"\",\"nick_name\":\"Bob\"}"));

        assertEquals(77L, user.uid);
        assertEquals("Bob", user.nickname);
        assertEquals(1, user.sex);
        assertEquals(2, user.status);
        assertEquals("kept", user.sessionId);

        // When both keys of a pair are present, uid and nickname win over id and nick_name.
        user.parseJson(new JSONObject("{\"uid\":5,\"id\":77,\"nickname\":\"Ann\",\"nick_name\":\"Bob\"}"));
        assertEquals(5L, user.uid);
        assertEquals("Ann", user.nickname);
    }
}
