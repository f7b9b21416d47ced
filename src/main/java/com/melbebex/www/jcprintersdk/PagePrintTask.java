package com.melbebex.www.jcprintersdk;

/**
 * One print job's page plan, handed out by PrintTask.getPagePrintTask and given back to commitData.
 */
public class PagePrintTask {
}
