/*
 * Runs a create, read, update and delete cycle of one education entry through OpusEducationApi,
 * without any screen. Each API call gets a Recorder, and JobBackend.await blocks until success
 * appears among its events. Between steps, resumeEducation reads the customer's resume through
 * PersonalInfoRepository and returns its education list. Each change is therefore checked as the
 * resume returns it: one entry after create, the new university after update, and none after
 * delete.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job: a resume entry (education) is saved, shown again in the resume, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    /**
     * Records every callback as an event string in call order and keeps the success body in json;
     * onError records its code, so a failed call shows up in the events.
     */
    static class Recorder implements OpusEducationApi.ResultCallback {
        final List<String> events = new ArrayList<>();
        String json;
        public void onSuccess(String json) { this.json = json; events.add("success"); }
        public void onError(int code) { events.add("error:" + code); }
        public void onStart() { events.add("start"); }
    }

    /**
     * Loads the first page of the resume map, up to 20 entries from offset 0, for the user
     * AbstractUserControl reports, and returns the educationList found under data_list.
     */
    private List<Map> resumeEducation() throws Exception {
        final List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous callback hand back the body, since a captured
        // local variable cannot be reassigned.
        final String[] body = new String[1];
        Map<String, Object> param = RequestParams.buildCommonParams();
        param.put("customerId", new AbstractUserControl().getUserId());
        param.put("firstResult", 0);
        param.put("maxResult", 20);
        param.put("languageFlag", "0");
        new PersonalInfoRepository().loadPatentMap(param, new PersonalInfoRepository.StringCallback() {
            public void onSuccess(String content) { body[0] = content; events.add("success"); }
            public void onFailure() { events.add("failure"); }
            public void onComplete() { }
        });
        // body[0] is read only after success has been recorded, which is the point where the
        // callback has set it.
        JobBackend.await(events, "success");
        BaseResponseObject response = RequestParams.parseResponse(body[0]);
        HashMap lists = (HashMap) response.getResponseData().get("data_list");
        List<Map> education = (List<Map>) lists.get("educationList");
        // A missing educationList counts as empty, so the size check after delete holds whether
        // the server drops the key or sends an empty list.
        return education == null ? new ArrayList<Map>() : education;
    }

    @Test
    public void educationIsSavedShownEditedAndDeleted() throws Exception {
        String customerId = JobBackend.signUp("13800000051");

        OpusEducationApi api = new OpusEducationApi();
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("university", "北京大学");
        params.put("universityId", "1");
        params.put("education", "硕士");
        params.put("educationId", "3");
        params.put("major", "外科学");
        params.put("startTime", "2010-09");
        // The end time is empty and upNow is 1; the resume read later must return upNow as 1 for
        // this entry.
        params.put("endTime", "");
        params.put("upNow", "1");
        Recorder create = new Recorder();
        api.createEducation(params, create);
        JobBackend.await(create.events, "success");
        assertTrue(RequestParams.parseResponse(create.json).getResponseStatus());

        List<Map> shown = resumeEducation();
        assertEquals(1, shown.size());
        assertEquals("北京大学", MapUtil.getString(shown.get(0), "university"));
        assertEquals("1", MapUtil.getString(shown.get(0), "upNow"));
        // The id assigned by the server, read from the resume, is what the update and delete calls
        // address.
        String id = MapUtil.getString(shown.get(0), "id");

        // The update carries only id, customerId and the new university, and the check after it
        // reads back only that field.
        Map<String, Object> update = RequestParams.buildCommonParams();
        update.put("id", id);
        update.put("customerId", customerId);
        update.put("university", "清华大学");
        Recorder updated = new Recorder();
        api.updateEducation(update, updated);
        JobBackend.await(updated.events, "success");
        assertEquals("清华大学", MapUtil.getString(resumeEducation().get(0), "university"));

        Map<String, Object> delete = RequestParams.buildCommonParams();
        delete.put("id", id);
        Recorder deleted = new Recorder();
        api.deleteEducation(delete, deleted);
        JobBackend.await(deleted.events, "success");
        // An empty list after the delete confirms the entry was removed on the server.
        assertEquals(0, resumeEducation().size());
    }
}
