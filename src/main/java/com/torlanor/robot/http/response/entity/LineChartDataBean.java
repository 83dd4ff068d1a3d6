/*
 * Holds a page of chart points: sumrow and sumpage are ints, and recs is a list of DataDetail
 * rows, each carrying a check type, an exam time and many per-measure fields. DataDetail keeps its
 * values in private fields behind getters and setters, unlike the public-field beans beside it.
 * Most values are Strings, and only beforemeal and aftermeal are floats. Nothing here converts or
 * checks values, so empty strings stay empty and callers must parse what they plot.
 */
package com.torlanor.robot.http.response.entity;

import java.util.List;

public class LineChartDataBean {


    /**
     * sumrow : 6
     * sumpage : 1
     */

    public int sumrow;
    /**
     * These are ints, so they read 0 if never assigned; the sample above notes 6 rows on 1 page.
     */
    public int sumpage;
    /**
     * recs has no initializer and stays null until assigned, so code that iterates it must check
     * for null, unlike HealthGetDataBean.recs.
     */
    public List<DataDetail> recs;

    /**
     * DataDetail is a non-static inner class, so every instance belongs to an enclosing
     * LineChartDataBean, and creating one alone needs that outer instance.
     */
    public class DataDetail {

        /**
         * orderby has no getter or setter, so only code in this file, or a mapper that writes
         * fields directly, can read or set it.
         */
        private String orderby;//": "1",
        private String dayss;//": "",
        private String checktypecode;//": "BMI",
        private String checktypename;//": "BMI",
        private String customerid;//": "2",
        private String period;//": "1",
        /**
         * The sample exam time carries month, day and clock but no year, so any date parsing must
         * supply the year itself.
         */
        private String examtime;//": "05-15 00:00:00",
        private String weekname;//": "周一",
        /**
         * In the sample BMI row, only thww_weight and thww_waistline are filled and the other
         * measure fields are empty strings, so an empty value means the measure does not apply,
         * not that the row is missing.
         */
        private String temt_temperature;//": "",
        private String thww_weight;//": "36.00",
        private String thww_waistline;//": "12.00",
        private String tehr_heartrate;//": "",
        private String tebp_bloodpressureh;//": "",
        private String tebp_bloodpressurel;//": "",
        private String tecr_intakefullday;//": "",
        private String tecr_consumptionfullday;//": "",
        /**
         * There are seven blood-sugar slots: three b/a pairs for morning, noon and night, plus
         * tebs_blosugsleeb, which has no partner ending in a.
         */
        private String tebs_blosugmornb;//": "",
        private String tebs_blosugmorna;//": "",
        private String tebs_blosugnoonb;//": "",
        private String tebs_blosugnoona;//": "",
        private String tebs_blosugnighb;//": "",
        private String tebs_blosugnigha;//": "",
        private String tebs_blosugsleeb;//": ""
        /**
         * These are floats although the sample shows them quoted as "3.2", so the text must be
         * converted when they are filled; an unset float reads 0.0f, which cannot be told apart
         * from a real zero.
         */
        private float beforemeal;//": "3.2",
        private float aftermeal;//": "3.2"
        /**
         * Plain getter and setter pairs follow for every private field except orderby; none of
         * them copy, trim or validate the value.
         */
        public float getBeforemeal() {
            return beforemeal;
        }

        public void setBeforemeal(float beforemeal) {
            this.beforemeal = beforemeal;
        }
        public float getAftermeal() {
            return aftermeal;
        }

        public void setAftermeal(float aftermeal) {
            this.aftermeal = aftermeal;
        }

        public String getDayss() {
            return dayss;
        }

        public void setDayss(String dayss) {
            this.dayss = dayss;
        }

        public String getChecktypecode() {
            return checktypecode;
        }

        public void setChecktypecode(String checktypecode) {
            this.checktypecode = checktypecode;
        }

        public String getChecktypename() {
            return checktypename;
        }

        public void setChecktypename(String checktypename) {
            this.checktypename = checktypename;
        }

        public String getCustomerid() {
            return customerid;
        }

        public void setCustomerid(String customerid) {
            this.customerid = customerid;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getExamtime() {
            return examtime;
        }

        public void setExamtime(String examtime) {
            this.examtime = examtime;
        }


        public String getWeekname() {
            return weekname;
        }

        public void setWeekname(String weekname) {
            this.weekname = weekname;
        }

        public String getTemt_temperature() {
            return temt_temperature;
        }

        public void setTemt_temperature(String temt_temperature) {
            this.temt_temperature = temt_temperature;
        }

        public String getThww_weight() {
            return thww_weight;
        }

        public void setThww_weight(String thww_weight) {
            this.thww_weight = thww_weight;
        }

        public String getThww_waistline() {
            return thww_waistline;
        }

        public void setThww_waistline(String thww_waistline) {
            this.thww_waistline = thww_waistline;
        }

        public String getTehr_heartrate() {
            return tehr_heartrate;
        }

        public void setTehr_heartrate(String tehr_heartrate) {
            this.tehr_heartrate = tehr_heartrate;
        }

        /**
         * The high and low readings are separate Strings, so a chart line needs both getters and
         * must parse each one, handling the empty string.
         */
        public String getTebp_bloodpressureh() {
            return tebp_bloodpressureh;
        }

        public void setTebp_bloodpressureh(String tebp_bloodpressureh) {
            this.tebp_bloodpressureh = tebp_bloodpressureh;
        }

        public String getTebp_bloodpressurel() {
            return tebp_bloodpressurel;
        }

        public void setTebp_bloodpressurel(String tebp_bloodpressurel) {
            this.tebp_bloodpressurel = tebp_bloodpressurel;
        }

        public String getTecr_intakefullday() {
            return tecr_intakefullday;
        }

        public void setTecr_intakefullday(String tecr_intakefullday) {
            this.tecr_intakefullday = tecr_intakefullday;
        }

        public String getTecr_consumptionfullday() {
            return tecr_consumptionfullday;
        }

        public void setTecr_consumptionfullday(String tecr_consumptionfullday) {
            this.tecr_consumptionfullday = tecr_consumptionfullday;
        }

        public String getTebs_blosugmornb() {
            return tebs_blosugmornb;
        }

        public void setTebs_blosugmornb(String tebs_blosugmornb) {
            this.tebs_blosugmornb = tebs_blosugmornb;
        }

        public String getTebs_blosugmorna() {
            return tebs_blosugmorna;
        }

        public void setTebs_blosugmorna(String tebs_blosugmorna) {
            this.tebs_blosugmorna = tebs_blosugmorna;
        }

        public String getTebs_blosugnoonb() {
            return tebs_blosugnoonb;
        }

        public void setTebs_blosugnoonb(String tebs_blosugnoonb) {
            this.tebs_blosugnoonb = tebs_blosugnoonb;
        }

        public String getTebs_blosugnoona() {
            return tebs_blosugnoona;
        }

        public void setTebs_blosugnoona(String tebs_blosugnoona) {
            this.tebs_blosugnoona = tebs_blosugnoona;
        }

        public String getTebs_blosugnighb() {
            return tebs_blosugnighb;
        }

        public void setTebs_blosugnighb(String tebs_blosugnighb) {
            this.tebs_blosugnighb = tebs_blosugnighb;
        }

        public String getTebs_blosugnigha() {
            return tebs_blosugnigha;
        }

        public void setTebs_blosugnigha(String tebs_blosugnigha) {
            this.tebs_blosugnigha = tebs_blosugnigha;
        }

        public String getTebs_blosugsleeb() {
            return tebs_blosugsleeb;
        }

        public void setTebs_blosugsleeb(String tebs_blosugsleeb) {
            this.tebs_blosugsleeb = tebs_blosugsleeb;
        }

    }
}
