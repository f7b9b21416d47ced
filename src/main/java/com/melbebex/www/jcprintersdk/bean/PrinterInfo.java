/*
 * Holds a printer's basic information in private fields behind getters and setters: software and
 * hardware version text, head width, printing accuracy, head alignment and two RFID abilities.
 * Unknown numbers start at -1 or "-1" and the booleans start false. The get-info flag starts at
 * -3, which its field comment marks as not supported. A shared constant instance has every value
 * set to -3 and both RFID flags false. refreshData puts an instance back to the starting values,
 * and setData copies all eight fields from another instance.
 */
package com.melbebex.www.jcprintersdk.bean;

public class PrinterInfo {

	//此对象用于不支持打印机获取信息时的返回标识
	public static final PrinterInfo NO_SUPPORT_PRINTER_INFO = new PrinterInfo();

	static {
		// The static initializer runs once when the class loads, after the constant has been built
		// with the defaults, and overwrites each of its fields with -3 or false.
		NO_SUPPORT_PRINTER_INFO.setPrinterSoftwareVersion("-3");
		NO_SUPPORT_PRINTER_INFO.setPrinterHardwareVersion("-3");
		NO_SUPPORT_PRINTER_INFO.setPrintHeadAlignment(-3);
		NO_SUPPORT_PRINTER_INFO.setPrintingAccuracy(-3);
		NO_SUPPORT_PRINTER_INFO.setPrinterHeadWidth(-3);
		NO_SUPPORT_PRINTER_INFO.setPrinterSupportWriteRfid(false);
		NO_SUPPORT_PRINTER_INFO.setSupportRfid(false);
		NO_SUPPORT_PRINTER_INFO.setIsSupportGetPrinterInfo(-3);
	}

	//===================================基础信息==================================

	/**
	 * 软件版本号
	 */
	private String printerSoftwareVersion = "-1";
	/**
	 * 硬件版本号
	 */
	private String printerHardwareVersion = "-1";
	/**
	 * 打印头宽度
	 */
	private int printerHeadWidth = -1;
	/**
	 * 打印精度
	 */
	private int printingAccuracy = -1;
	/**
	 * 打印头位置
	 */
	private int printHeadAlignment = -1;
	/**
	 * 是否支持RFID
	 */
	private boolean isSupportRfid = false;
	/**
	 * 是否支持获取打印机信息，-3 不支持
	 */
	private int isSupportGetPrinterInfo = -3;
	/**
	 * 打印机是否支持写RFID
	 */
	private boolean isPrinterSupportWriteRfid = false;

	/**
	 * Restores the same values as the field initializers, so a reused instance looks newly
	 * created; isSupportGetPrinterInfo goes back to -3, not -1.
	 */
	public void refreshData() {
		//===================================基础信息==================================
		printerSoftwareVersion = "-1";
		printerHardwareVersion = "-1";
		printerHeadWidth = -1;
		printingAccuracy = -1;
		printHeadAlignment = -1;
		isSupportRfid = false;
		isSupportGetPrinterInfo = -3;
		isPrinterSupportWriteRfid = false;
	}

	/**
	 * Copies field by field, reading the booleans and the flag directly because private fields are
	 * visible inside the class; info must not be null.
	 */
	public void setData(PrinterInfo info) {
		//===================================基础信息==================================
		printerSoftwareVersion = info.getPrinterSoftwareVersion();
		printerHardwareVersion = info.getPrinterHardwareVersion();
		printerHeadWidth = info.getPrinterHeadWidth();
		printingAccuracy = info.getPrintingAccuracy();
		printHeadAlignment = info.getPrintHeadAlignment();
		isSupportRfid = info.isSupportRfid;
		isSupportGetPrinterInfo = info.isSupportGetPrinterInfo;
		isPrinterSupportWriteRfid = info.isPrinterSupportWriteRfid;
	}

	//===================================基础信息==================================
	public int getIsSupportGetPrinterInfo() {
		return isSupportGetPrinterInfo;
	}

	public int getPrintHeadAlignment() {
		return printHeadAlignment;
	}

	public String getPrinterHardwareVersion() {
		return printerHardwareVersion;
	}

	/**
	 * Parses the stored text with Double.parseDouble, so the defaults give -1.0 or -3.0. A version
	 * string that is not a decimal number throws NumberFormatException, and a null one throws
	 * NullPointerException.
	 */
	public double getPrinterHardwareVersionNumber() {
		return Double.parseDouble(printerHardwareVersion);
	}

	public int getPrinterHeadWidth() {
		return printerHeadWidth;
	}

	public String getPrinterSoftwareVersion() {
		return printerSoftwareVersion;
	}

	/**
	 * Parses the same way as the hardware version and throws the same exceptions.
	 */
	public double getPrinterSoftwareVersionNumber() {
		return Double.parseDouble(printerSoftwareVersion);
	}

	public int getPrintingAccuracy() {
		return printingAccuracy;
	}

	public boolean isPrinterSupportWriteRfid() {
		return isPrinterSupportWriteRfid;
	}

	public boolean isSupportRfid() {
		return isSupportRfid;
	}

	public void setIsSupportGetPrinterInfo(int isSupportGetPrinterInfo) {
		this.isSupportGetPrinterInfo = isSupportGetPrinterInfo;
	}

	public void setPrintHeadAlignment(int printHeadAlignment) {
		this.printHeadAlignment = printHeadAlignment;
	}

	public void setPrinterHardwareVersion(String printerHardwareVersion) {
		this.printerHardwareVersion = printerHardwareVersion;
	}

	public void setPrinterHeadWidth(int printerHeadWidth) {
		this.printerHeadWidth = printerHeadWidth;
	}

	public void setPrinterSoftwareVersion(String printerSoftwareVersion) {
		this.printerSoftwareVersion = printerSoftwareVersion;
	}

	public void setPrinterSupportWriteRfid(boolean isPrinterSupportWriteRfid) {
		this.isPrinterSupportWriteRfid = isPrinterSupportWriteRfid;
	}

	public void setPrintingAccuracy(int printingAccuracy) {
		this.printingAccuracy = printingAccuracy;
	}

	public void setSupportRfid(boolean isSupportRfid) {
		this.isSupportRfid = isSupportRfid;
	}

	@Override
	public String toString() {
		return "PrinterInfo{" +
				"printerSoftwareVersion='" + printerSoftwareVersion + '\'' +
				", printerHardwareVersion='" + printerHardwareVersion + '\'' +
				", printerHeadWidth=" + printerHeadWidth +
				", printingAccuracy=" + printingAccuracy +
				", printHeadAlignment=" + printHeadAlignment +
				", isSupportRfid=" + isSupportRfid +
				", isSupportGetPrinterInfo=" + isSupportGetPrinterInfo +
				", isPrinterSupportWriteRfid=" + isPrinterSupportWriteRfid +
				'}';
	}
}
