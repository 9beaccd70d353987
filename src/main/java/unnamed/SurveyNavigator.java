/*
 * Callback interface for survey screens: switching screen, updating progress and setting the
 * title.
 */
package unnamed;

import com.belrelor.android.app.pages.survey.SurveyConstants$SCREENS;

public interface SurveyNavigator {

    void showScreen(SurveyConstants$SCREENS location);

    void setProgress(int progress);

    void setTitle(String groupList);

}
