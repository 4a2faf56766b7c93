/*
 * Exercises regulation document types, documents, their archive and the daily risk-promise
 * announcement through BpTestBase helpers. The private helpers create a type and return its id
 * from the list's value field, or add a document of a given type named by the tag and return its
 * id as a string. docRow reloads that document's row on every call, so it always reflects the
 * server's state. The tests move documents through the submit, audit and archive states, checking
 * the code each refused step returns. They delete documents before their type, since a type that
 * holds documents cannot be deleted.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Regulation documents, their types, audit and archive; the daily risk-commitment announcement. */
class BpDocumentsTest extends BpTestBase {

    /**
     * Base paths of the four endpoints; each call appends the action name.
     */
    private static final String TYPES = "/bp/regulation-document-type/";
    private static final String DOCS = "/bp/regulation-document/";
    private static final String ARCHIVE = "/bp/regulation-document-archive/";
    private static final String BROADCAST = "/bp/risk-promise-braodcast/";

    /**
     * The list rows carry the name as label and the id as value, so idOf looks the new type up by
     * label.
     */
    private long type(String name) throws Exception {
        ok(postForm(TYPES + "add", "name", name));
        return idOf(TYPES + "list", "label", name);
    }

    /**
     * Documents are found by name equal to the tag, so only one document per test may carry the
     * tag at a time.
     */
    private String doc(long type) throws Exception {
        ok(postForm(DOCS + "add", "docName", tag, "documentTypeId", "" + type, "content", "c", "makeUserId", "1"));
        return "" + idOf(DOCS + "page?page=0&size=500&name=" + tag, "name", tag);
    }

    /**
     * Read fresh on each call because state and audit fields change between calls.
     */
    private JSONObject docRow() throws Exception {
        return find(DOCS + "page?page=0&size=500&name=" + tag, "name", tag);
    }

    /** Names unique (a type may keep its own name); a type holding documents can be neither renamed nor deleted. */
    @Test
    void documentTypeCrudAndRules() throws Exception {
        long id = type(tag);
        // A second add under the same name gives 102, an update without an id gives 102, and
        // saving a type under its own name is accepted.
        assertEquals(102, code(postForm(TYPES + "add", "name", tag)));
        assertEquals(102, code(postForm(TYPES + "update", "name", tag + "u")));
        ok(postForm(TYPES + "update", "id", "" + id, "name", tag));
        long other = type(tag + "o");
        // Taking another type's name gives 103; once that type is deleted the rename succeeds.
        assertEquals(103, code(postForm(TYPES + "update", "id", "" + id, "name", tag + "o")));
        ok(postForm(TYPES + "delete", "id", "" + other));
        ok(postForm(TYPES + "update", "id", "" + id, "name", tag + "u"));
        assertEquals(id, idOf(TYPES + "page?page=0&size=500", "name", tag + "u"));

        String doc = doc(id);
        // documentCount on the list counts the type's documents: 1 here, 0 after the document is
        // deleted.
        assertEquals(1, find(TYPES + "list", "label", tag + "u").getIntValue("documentCount"));
        // While a document uses the type, a rename gives 104 and a delete gives 102.
        assertEquals(104, code(postForm(TYPES + "update", "id", "" + id, "name", tag + "v")));
        assertEquals(102, code(postForm(TYPES + "delete", "id", "" + id)));
        ok(postForm(DOCS + "delete", "id", doc));
        assertEquals(0, find(TYPES + "list", "label", tag + "u").getIntValue("documentCount"));
        ok(postForm(TYPES + "delete", "id", "" + id));
        assertNull(find(TYPES + "list", "label", tag + "u"));
    }

    /** The whole list saved at once: one renamed, one added, the rest kept as they are. */
    @Test
    void documentTypeListSave() throws Exception {
        // Builds the list a client would send: every current row as id and label, the test's type
        // renamed, plus one row without an id that is to be added.
        long id = type(tag);
        JSONArray list = new JSONArray();
        for (Object o : rows(ok(get(TYPES + "list")))) {
            JSONObject row = (JSONObject) o;
            long value = row.getLongValue("value");
            list.add(new JSONObject().fluentPut("id", value).fluentPut("label", value == id ? tag + "r" : row.getString("label")));
        }
        list.add(new JSONObject().fluentPut("label", tag + "n"));
        // The whole list goes as one form field holding JSON text.
        ok(postForm(TYPES + "save", "listJson", list.toJSONString()));
        // The renamed type keeps its id, so save updates rows in place instead of recreating them.
        assertEquals(id, idOf(TYPES + "list", "label", tag + "r"));
        // After the save there is exactly one row more than before, so no existing row was
        // dropped.
        assertEquals(list.size(), rows(ok(get(TYPES + "list"))).size());
        // A save without listJson is refused with 102.
        assertEquals(102, code(postForm(TYPES + "save")));
        ok(postForm(TYPES + "delete", "id", "" + id));
        ok(postForm(TYPES + "delete", "id", "" + idOf(TYPES + "list", "label", tag + "n")));
    }

    /** To be submitted, waiting, refused, edited (back to be submitted), passed; each step only from its state. */
    @Test
    void documentSubmitAndAudit() throws Exception {
        long type = type(tag);
        String id = doc(type);
        // A new document starts in the to-be-submitted state.
        assertEquals("待提交审核", docRow().getString("stateName"));
        assertEquals(102, code(postForm(DOCS + "audit", "id", id, "isPass", "true")));
        ok(postForm(DOCS + "submitAudit", "id", id));
        assertEquals(102, code(postForm(DOCS + "submitAudit", "id", id)));
        // The docAudit state filter lists documents that are waiting for audit.
        assertNotNull(find(DOCS + "page?page=0&size=500&state=docAudit&name=" + tag, "name", tag));
        ok(postForm(DOCS + "audit", "id", id, "isPass", "false", "auditRemark", "no"));
        // A refusal sets the numeric state to 3.
        assertEquals(3, docRow().getIntValue("state"));

        // Without docId the update is refused with 102; for documents the id field is named docId,
        // not id.
        assertEquals(102, code(postForm(DOCS + "update", "docName", tag, "documentTypeId", "" + type, "content", "c")));
        ok(postForm(DOCS + "update", "docId", id, "docName", tag, "documentTypeId", "" + type, "content", "c2", "makeUserId", "1"));
        // Editing a refused document puts it back to state 0 and clears the audit remark.
        assertEquals(0, docRow().getIntValue("state"));
        assertNull(docRow().get("auditRemark"));
        ok(postForm(DOCS + "submitAudit", "id", id));
        ok(postForm(DOCS + "audit", "id", id, "isPass", "true", "auditRemark", tag + "ok"));
        // The docArchive state filter lists passed documents, here with the edited content and
        // this audit's remark.
        JSONObject passed = find(DOCS + "page?page=0&size=500&state=docArchive&name=" + tag, "name", tag);
        assertEquals(tag + "ok", passed.getString("auditRemark"));
        assertEquals("c2", passed.getString("content"));
        // The auditor name is expected to be the administrator name of the account the tests run
        // as.
        assertEquals("管理员", passed.getString("auditUserName"));
        ok(postForm(DOCS + "delete", "id", id));
        ok(postForm(TYPES + "delete", "id", "" + type));
    }

    /** Only a passed document is archived; the archive keeps it as passed, the document goes back to be submitted. */
    @Test
    void documentArchive() throws Exception {
        long type = type(tag);
        String id = doc(type);
        // A document that has not passed cannot be archived: 102.
        assertEquals(102, code(postForm(ARCHIVE + "archive", "id", id)));
        ok(postForm(DOCS + "submitAudit", "id", id));
        ok(postForm(DOCS + "audit", "id", id, "isPass", "true", "auditRemark", tag));
        ok(postForm(ARCHIVE + "archive", "id", id));
        // After archiving, the document is back at state 0, while the copy keeps state 2 and the
        // audit remark.
        assertEquals(0, docRow().getIntValue("state"));
        JSONObject archived = find(ARCHIVE + "page?page=0&size=500", "documentId", id);
        assertEquals(2, archived.getIntValue("state"));
        assertEquals(tag, archived.getString("auditRemark"));

        // Entries can also be added by hand against the document; an update without an id gives
        // 102, and one with only a name is accepted.
        ok(postForm(ARCHIVE + "add", "name", tag + "a", "documentId", id, "content", "x"));
        long entry = idOf(ARCHIVE + "page?page=0&size=500", "name", tag + "a");
        assertEquals(102, code(postForm(ARCHIVE + "update", "name", tag + "a")));
        ok(postForm(ARCHIVE + "update", "id", "" + entry, "name", tag + "a"));
        // an edit of the entry is stored
        ok(postForm(ARCHIVE + "update", "id", "" + entry, "name", tag + "b", "documentId", id, "content", "y"));
        assertEquals("y", find(ARCHIVE + "page?page=0&size=500", "name", tag + "b").getString("content"));
        ok(postForm(ARCHIVE + "delete", "id", "" + entry));
        // Deleting both the hand entry and the copy leaves no archive row for the document.
        ok(postForm(ARCHIVE + "delete", "id", archived.getString("id")));
        assertNull(find(ARCHIVE + "page?page=0&size=500", "documentId", id));
        ok(postForm(DOCS + "delete", "id", id));
        ok(postForm(TYPES + "delete", "id", "" + type));
    }

    /**
     * Builds an announcement body for a day and a ceo name; promiseContent and company carry the
     * tag so later reads can check them.
     */
    private String broadcast(String day, String ceo) {
        return "{\"date\":\"" + day + "\",\"productionFacilityStats\":{},\"safetyWorkCerts\":{},\"pilotProduction\":0,"
                + "\"running\":1,\"mhSafe\":1,\"mhSafeText\":\"safe\",\"promiseContent\":\"" + tag + "p\",\"ceo\":\"" + ceo
                + "\",\"company\":\"" + tag + "co\"}";
    }

    /** One announcement a day (a second save of the day updates it); before 10:00 today's is yesterday's. */
    @Test
    void riskPromiseBroadcast() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        // Before 10:00 the day is taken from ten hours back, so at 08:30 it is 22:30 the day
        // before and the test works on yesterday's date; from 10:00 on it is today.
        String day = now.minusHours(now.getHour() < 10 ? 10 : 0).toLocalDate().toString();
        String page = BROADCAST + "page?page=0&size=500&date=" + day;
        // The update carries no id; the day still has a single row afterwards, so the second save
        // of a day replaces the first.
        ok(postJson(BROADCAST + "add", broadcast(day, tag)));
        ok(postJson(BROADCAST + "update", broadcast(day, tag + "c")));
        assertEquals(1, rows(ok(get(page))).size());
        JSONObject row = find(page, "ceo", tag + "c");
        // The code is GG followed by the day without dashes, so a day written yyyy-MM-dd becomes
        // GG plus yyyyMMdd.
        assertEquals("GG" + day.replace("-", ""), row.getString("code"));
        assertEquals(tag + "p", ok(get(BROADCAST + "get?id=" + row.getString("id"))).getJSONObject("data").getString("promiseContent"));
        // today is expected to return the announcement for the day computed above.
        assertEquals(tag + "c", ok(get(BROADCAST + "today")).getJSONObject("data").getString("ceo"));
        // template is expected to carry the company of the stored announcement and a
        // safetyWorkCerts object.
        JSONObject template = ok(get(BROADCAST + "template")).getJSONObject("data");
        assertEquals(tag + "co", template.getString("company"));
        assertNotNull(template.getJSONObject("safetyWorkCerts"));
        // A body without a date is refused with 400.
        assertEquals(400, code(postJson(BROADCAST + "add", "{\"ceo\":\"" + tag + "\"}")));

        ok(postForm(BROADCAST + "delete", "id", row.getString("id")));
        assertEquals(0, rows(ok(get(page))).size());
        // With the day's announcement gone, today still answers with data, but its ceo is empty.
        assertEquals("", ok(get(BROADCAST + "today")).getJSONObject("data").getString("ceo"));
    }
}
