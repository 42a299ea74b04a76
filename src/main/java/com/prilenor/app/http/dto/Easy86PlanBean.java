/*
 * Maps, through Simple XML, a document with root "xml" into plan data. It holds an optional
 * Easy86Plan element with up to three named Plan entries, and an optional Easy86PlanNew list of
 * Plan entries. Plan reads its id from an attribute and every other value from child element text,
 * and all of them are optional. getPlanById searches the list, and unknown elements are skipped
 * because strict is false.
 */
package com.prilenor.app.http.dto;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Easy86Plan
 */
@Root(name = "xml", strict = false)
public class Easy86PlanBean implements Serializable {

    @Element(name = "Easy86Plan", required = false)
    private Easy86Plan easy86Plan;

    /**
     * Not inline, so the entries sit inside an Easy86PlanNew wrapper element; if the wrapper is
     * missing, the list stays null.
     */
    @ElementList(name = "Easy86PlanNew", required = false)
    private List<Plan> plans;

    public Easy86Plan getEasy86Plan() {
        return easy86Plan;
    }

    /**
     * Linear search that returns the first Plan whose id equals the argument, for example ids a,
     * b, b with argument b give the second entry. A null list or a null argument throws inside the
     * try and yields null, the same as no match.
     */
    public Plan getPlanById(String id) {
        try {
            for (Plan plan : plans) {
                if (id.equals(plan.getId())) {
                    return plan;
                }
            }

        } catch (Exception e) {
        }
        return null;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public void setEasy86Plan(Easy86Plan easy86Plan) {
        this.easy86Plan = easy86Plan;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    @Override
    public String toString() {
        return "Easy86PlanBean{" +
                "Easy86Plan=" + easy86Plan +
                ", Easy86PlanNew=" + plans +
                '}';
    }

    /**
     * plan, voiceplan and newplan are each a single optional child, and absent ones stay null.
     */
    @Root(name = "Easy86Plan", strict = false)
    public static class Easy86Plan implements Serializable {

        @Element(name = "plan", required = false)
        private Plan plan;

        @Element(name = "voiceplan", required = false)
        private Plan voiceplan;

        @Element(name = "newplan", required = false)
        private Plan newplan;

        public Plan getNewplan() {
            return newplan;
        }

        public Plan getPlan() {
            return plan;
        }

        public Plan getVoiceplan() {
            return voiceplan;
        }

        public void setNewplan(Plan newplan) {
            this.newplan = newplan;
        }

        public void setPlan(Plan plan) {
            this.plan = plan;
        }

        public void setVoiceplan(Plan voiceplan) {
            this.voiceplan = voiceplan;
        }

        @Override
        public String toString() {
            return "Easy86Plan{" +
                    "plan=" + plan +
                    ", voiceplan=" + voiceplan +
                    ", newplan=" + newplan +
                    '}';
        }
    }

    /**
     * id comes from an attribute and the rest from child elements. amount stays text and is not
     * parsed as a number.
     */
    public static class Plan implements Serializable {

        @Attribute(required = false)
        private String id;

        @Element(required = false)
        private String chargecode;

        @Element(required = false)
        private String mspcode;

        @Element(required = false)
        private String title;

        @Element(required = false)
        private String amount;

        @Element(required = false)
        private String desc;

        public String getAmount() {
            return amount;
        }
        public String getChargecode() {
            return chargecode;
        }
        public String getDesc() {
            return desc;
        }
        public String getId() {
            return id;
        }
        public String getMspcode() {
            return mspcode;
        }
        public String getTitle() {
            return title;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
        public void setChargecode(String chargecode) {
            this.chargecode = chargecode;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setMspcode(String mspcode) {
            this.mspcode = mspcode;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Plan{" +
                    "id='" + id + '\'' +
                    ", chargecode='" + chargecode + '\'' +
                    ", mspcode='" + mspcode + '\'' +
                    ", title='" + title + '\'' +
                    ", amount='" + amount + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
