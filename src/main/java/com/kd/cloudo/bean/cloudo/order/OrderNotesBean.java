package com.kd.cloudo.bean.cloudo.order;

public class OrderNotesBean {
    private String Notes;//	string	no	Order note text
    /**
     * Kept as a string. Nothing here parses it, so any date handling is up to the caller.
     */
    private String CreatedOn;//	string	yes	Creation date (should be datetime)
    private String QuestionUrl;//	string	no	The question url
    /**
     * Primitive, so it reads false and the button stays hidden when never set.
     */
    private boolean ShowQuestionButton ;//	bool	no	Indicates whether a "question" button should be shown

    public boolean isShowQuestionButton() {
        return ShowQuestionButton;
    }

    public void setShowQuestionButton(boolean showQuestionButton) {
        ShowQuestionButton = showQuestionButton;
    }

    public String getQuestionUrl() {
        return QuestionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        QuestionUrl = questionUrl;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }
}
