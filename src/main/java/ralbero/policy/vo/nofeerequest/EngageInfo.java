/*
 * One engage entry in a plan: code, name and engages text.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class EngageInfo {

    private String engageCode;
    private String engageName;
    private String engages;
}
