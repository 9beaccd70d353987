/*
 * Question model bound by Gson, with questionType, customData and correctAnswer filled in
 * afterwards by QuestionGsonAdapter. correctAnswer is one Object whose shape depends on the
 * question type, and each typed getter casts it to its own shape. equals and hashCode use only the
 * id. Parceling writes the whole object as one JSON string and CREATOR reads it back the same way.
 */
package com.belrelor.android.app.api.model.json.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.module_items.models.ModuleItemType;

import java.util.List;
import java.util.Map;

import unnamed.HashCodeHelper;
import unnamed.JsonAccessors;
import com.google.gson.annotations.SerializedName;
import unnamed.Reportable;

@Deprecated
public class LegacyQuestion implements Parcelable, Reportable {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("question")
    private String question;

    @SerializedName("choices")
    private List<String> choices;

    @SerializedName("hint_text")
    private String hintText;

    @SerializedName("explanation_text")
    private String explanationText;

    @SerializedName("learning")
    private boolean learningMode;

    private long serverTime;

    @SerializedName("has_correct_answer")
    private boolean hasCorrectAnswer;

    /**
     * Holds a Map of blank keyword to accepted strings, a Double, a List of strings or a String,
     * depending on which setter ran last.
     */
    private Object correctAnswer;

    private QuestionType questionType;

    @SerializedName("course")
    private String course;

    @SerializedName("container_module_id")
    private Integer containerModuleId;

    @SerializedName("submittedStudents")
    private Integer studentsSubmittedCount;

    @SerializedName("profile")
    private QuestionProfile profile;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("custom_data")
    private QuestionCustomData customData;

    @SerializedName("title")
    private String title;

    /**
     * Raw Gson binding of correct_answers; the typed answer lives in correctAnswer, which the
     * adapter fills from the same JSON key.
     */
    @SerializedName("correct_answers")
    private Object correctAnswers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LegacyQuestion)) {
            return false;
        }

        // Compares ids only; instanceof lets a subclass instance match as well.
        return id.equals(((LegacyQuestion) other).id);
    }

    public List<String> getChoices() {
        return choices;
    }

    public Integer getContainerModuleId() {
        return containerModuleId;
    }

    public String getCourse() {
        return course;
    }

    public QuestionCustomData getCustomData() {
        return customData;
    }

    public String getExplanationText() {
        return explanationText;
    }

    public Map<String, List<String>> getFillInTheBlankCorrectAnswer() {
        if (correctAnswer != null) {
            // Unchecked cast: a stored value of another shape surfaces only when its entries are
            // used.
            return (Map<String, List<String>>) correctAnswer;
        }
        return null;
    }

    public String getHintText() {
        return hintText;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ModuleItemType getModuleItemType() {
        return ModuleItemType.QUESTION;
    }

    public Double getNumericCorrectAnswer() {
        if (correctAnswer != null) {
            // Throws ClassCastException when the stored answer is not a Double.
            return (Double) correctAnswer;
        }
        return null;
    }

    public QuestionProfile getProfile() {
        return profile;
    }

    public String getQuestion() {
        return question;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    @Override
    public String getReportableId() {
        return id;
    }

    @Override
    public ModuleItemType getReportableModuleItemType() {
        return getModuleItemType();
    }

    public long getServerTime() {
        return serverTime;
    }

    public List<String> getStringListCorrectAnswer() {
        if (correctAnswer != null) {
            return (List<String>) correctAnswer;
        }
        return null;
    }

    public int getStudentsSubmittedCount() {
        // A missing count reads as zero.
        return (studentsSubmittedCount == null ? 0 : studentsSubmittedCount);
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWordCorrectAnswer() {
        if (correctAnswer != null) {
            // Works on any stored shape; a stored Double 2.5 gives "2.5".
            return String.valueOf(correctAnswer);
        }
        return null;
    }

    public boolean hasCorrectAnswer() {
        return hasCorrectAnswer;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals.
        return HashCodeHelper.combine(23, id);
    }

    public boolean isLearningMode() {
        return learningMode;
    }

    public boolean isTeamItem() {
        // False when there is no profile.
        return (profile != null && profile.isTeamItem());
    }

    public void setCustomData(QuestionCustomData customData) {
        this.customData = customData;
    }

    public void setFillInTheBlankCorrectAnswer(Map<String, List<String>> correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNumericCorrectAnswer(Double numericCorrectAnswer) {
        this.correctAnswer = numericCorrectAnswer;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }

    public void setServerTime(long time) {
        this.serverTime = time;
    }

    public void setStringListCorrectAnswer(List<String> stringListCorrectAnswer) {
        correctAnswer = stringListCorrectAnswer;
    }

    public void setStudentsSubmittedCount(int count) {
        this.studentsSubmittedCount = count;
    }

    public void setWordCorrectAnswer(String wordCorrectAnswer) {
        correctAnswer = wordCorrectAnswer;
    }

    @Override
    public String toString() {
        return "LegacyQuestion{" + "id=" + id + ", type=" + questionType + '}';
    }

    /**
     * The whole question travels as one string from JsonAccessors.toJson. CREATOR must read back exactly that
     * single string with JsonAccessors.fromJson.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(JsonAccessors.toJson(this));
    }

    public static final Parcelable.Creator<LegacyQuestion> CREATOR =
            new Creator<LegacyQuestion>() {

                @Override
                public LegacyQuestion createFromParcel(Parcel source) {
                    return JsonAccessors.fromJson(source.readString(), LegacyQuestion.class);
                }

                @Override
                public LegacyQuestion[] newArray(int size) {
                    return new LegacyQuestion[size];
                }
            };
}
