package com.dallatia.smartcam.functions;

/**
 * Definitions of the devices' AI detection.
 */
public final class AiDefines {

    /**
     * What an AI alarm detected, by the code a human/vehicle alarm's detail carries.
     */
    public enum TargetType {
        ACPT_HumanBody(1);

        public final int value;

        TargetType(int value) {
            this.value = value;
        }
    }
}
