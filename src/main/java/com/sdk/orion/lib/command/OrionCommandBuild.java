package com.sdk.orion.lib.command;

/**
 * What the three build steps ask of the build page that hosts them: the head hint and step
 * picture, the next button's state, the third step's mode and moving on to the second step.
 */
public interface OrionCommandBuild {

    void setHeadHintText(String hint);

    void setStepNumPick(int resId);

    void setBuildThirdStepLoadMode(int type);

    void setNextStatus(boolean isCommand);

    void startBuildSecondStepTask();

    void recordCommandWord(String commandWord);
}
