/*
 * Builds a pair for each of eight credential type codes: display info, plus a CardSlots holding
 * sample images and a title for each slot. All eight pairs are made in field initializers when the
 * factory is constructed, each by its own create method. getSampleByType only picks the prebuilt
 * pair, so repeated calls on one instance return the same objects. Codes 8, 6, 13 and 1 are marked
 * to show samples; 11, 12, 7 and 9 use the two-argument CredentialTypeInfo constructor, so they
 * are not.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

import android.util.Pair;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;

public class CredentialSampleFactory {
    /**
     * The display name comes from CredentialUtils.getCredentialTypeName with the same code as the
     * info, so a new type needs its code in the info, the name lookup and getSampleByType.
     */
    private Pair<CredentialTypeInfo, CardSlots> practicePageSample = Pair.create(
            new CredentialTypeInfo(8,
                    CredentialUtils.getCredentialTypeName(8), true),
            createPracticeSample());

    private Pair<CredentialTypeInfo, CardSlots> qualificationSample = Pair.create(new CredentialTypeInfo(
                    6,
                    CredentialUtils.getCredentialTypeName(6), true),
            createQualificationSample());

    private Pair<CredentialTypeInfo, CardSlots> medicalTitleSample = Pair.create(new CredentialTypeInfo(
                    13,
                    CredentialUtils.getCredentialTypeName(13), true),
            createMedicalTitleSample());

    private Pair<CredentialTypeInfo, CardSlots> workSample = Pair.create(
            new CredentialTypeInfo(11,
                    CredentialUtils.getCredentialTypeName(11)),
            createWorkSample());

    private Pair<CredentialTypeInfo, CardSlots> studentSample = Pair.create(new CredentialTypeInfo(
                    12,
                    CredentialUtils.getCredentialTypeName(12)),
            createStudentSample());

    private Pair<CredentialTypeInfo, CardSlots> medicalDegreeSample = Pair.create(
            new CredentialTypeInfo(7,
                    CredentialUtils.getCredentialTypeName(7)),
            createMedicalDegreeSample());

    private Pair<CredentialTypeInfo, CardSlots> medicalEducationSample = Pair.create(
            new CredentialTypeInfo(9,
                    CredentialUtils.getCredentialTypeName(9)),
            createMedicalEducationSample());

    private Pair<CredentialTypeInfo, CardSlots> identitySample = Pair.create(new CredentialTypeInfo(
                    1,
                    CredentialUtils.getCredentialTypeName(1), true),
            createIdentitySample());

    /**
     * Returns a fresh factory on each call, so every call rebuilds all eight samples rather than
     * sharing them.
     */
    public static CredentialSampleFactory newInstance() {
        return new CredentialSampleFactory();
    }

    /**
     * Two slots, each given its own page drawable and page title; the indexes 0 and 1 fit the
     * count of 2 passed to CardSlots.
     */
    private CardSlots createPracticeSample() {
        CardSlots capture = new CardSlots(2);
        capture.setLimit(0, R.drawable.credentials_doctors_practice_1st_2x);
        capture.setTitle(0, "第一页示例");
        capture.setLimit(1, R.drawable.credentials_doctors_practice_2nd_2x);
        capture.setTitle(1, "第二页示例");

        return capture;
    }

    private CardSlots createQualificationSample() {
        CardSlots capture = new CardSlots(2);
        capture.setLimit(0, R.drawable.credentials_doctors_qualifications_1st_2x);
        capture.setTitle(0, "第一页示例");
        capture.setLimit(1, R.drawable.credentials_doctors_qualifications_2nd_2x);
        capture.setTitle(1, "第二页示例");

        return capture;
    }

    private CardSlots createMedicalTitleSample() {
        CardSlots capture = new CardSlots(1);
        capture.setLimit(0, R.drawable.credentials_doctors_medical_title_2x);
        capture.setTitle(0, "示例");

        return capture;
    }

    private CardSlots createWorkSample() {
        // Unlike the practice, qualification, medical-title and identity samples, the one-slot
        // samples for 11, 12, 7 and 9 pass false as a second CardSlots argument.
        CardSlots capture = new CardSlots(1, false);
        capture.setLimit(0, R.drawable.credentials_work_2x);
        capture.setTitle(0, "示例");

        return capture;
    }

    private CardSlots createStudentSample() {
        CardSlots capture = new CardSlots(1, false);
        capture.setLimit(0, R.drawable.credentials_student);
        capture.setTitle(0, "示例");

        return capture;
    }

    private CardSlots createMedicalDegreeSample() {
        CardSlots capture = new CardSlots(1, false);
        capture.setLimit(0, R.drawable.credentials_medical_degree_2x);
        capture.setTitle(0, "示例");

        return capture;
    }

    private CardSlots createMedicalEducationSample() {
        CardSlots capture = new CardSlots(1, false);
        capture.setLimit(0, R.drawable.credentials_medical_education_2x);
        capture.setTitle(0, "示例");

        return capture;
    }

    /**
     * Two slots with the positive and negative drawables, both under the same generic sample
     * title.
     */
    private CardSlots createIdentitySample() {
        CardSlots capture = new CardSlots(2);
        capture.setLimit(0, R.drawable.credentials_identity_positive_2x);
        capture.setTitle(0, "示例");
        capture.setLimit(1, R.drawable.credentials_identity_negative_2x);
        capture.setTitle(1, "示例");

        return capture;
    }

    /**
     * Maps a code to its prebuilt pair; any code outside the eight throws
     * IllegalArgumentException, so callers should pass only codes that
     * AllinCredentialVisibilityOptions also knows. Example: 13 returns medicalTitleSample, whose
     * CardSlots has one slot.
     */
    public Pair<CredentialTypeInfo, CardSlots> getSampleByType(int type) {
        Pair<CredentialTypeInfo, CardSlots> sample;

        switch (type) {
            case 8:
                sample = practicePageSample;
                break;
            case 6:
                sample = qualificationSample;
                break;
            case 13:
                sample = medicalTitleSample;
                break;
            case 11:
                sample = workSample;
                break;
            case 12:
                sample = studentSample;
                break;
            case 7:
                sample = medicalDegreeSample;
                break;
            case 9:
                sample = medicalEducationSample;
                break;
            case 1:
                sample = identitySample;
                break;
            default:
                throw new IllegalArgumentException("Illegal credential type - " + type);
        }

        return sample;
    }
}
