/*
 * String constants, each holding the digits that follow its name. The list is not sorted, so find
 * a value by its name, not by where it sits.
 */
package com.bytedance.bdtracker;

public interface AdPlacementIds {
	String slot15 = "15";
	String slot37 = "37";
	String slot41 = "41";
	String slot46 = "46";
	String slot47 = "47";
	String slot17 = "17";
	String slot50 = "50";
	String slot129 = "129";
	String slot51 = "51";
	String slot57 = "57";
	String slot59 = "59";
	String slot69 = "69";
	String slot87 = "87";
	String slot88 = "88";
	String slot89 = "89";
	String slot90 = "90";
	String slot91 = "91";
	String slot100 = "100";
	String slot101 = "101";
	String slot127 = "127";
	String slot153 = "153";
	String slot154 = "154";
	String slot199 = "199";
	String slot203 = "203";
	String slot220 = "220";
	String slot234 = "234";
	String slot253 = "253";
	String slot14 = "14";
}
