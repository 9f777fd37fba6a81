package util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * vCard class
 */
public class Vcard implements Serializable {

	/**
	 * Changing this stops previously serialized cards from deserializing.
	 */
	private static final long serialVersionUID = -5661970211467256092L;

	/**
	 * Every field starts as an empty string, and export calls length() on most of them, so setters
	 * must not be given null. An empty value means the optional line is left out.
	 */
	private String title = "";
	private String name = "";
	private String middleName = "";
	private String familyName = "";
	private String suffix = "";

	private String homePhone = "";
	private String homeURL = "";

	private String email1 = "";
	private String email2 = "";
	private String email3 = "";

	private String home_st = "";
	private String home_city = "";
	private String home_prov = "";
	private String home_postcode = "";
	private String home_country = "";
	private String home_phone = "";

	private String work_st = "";
	private String work_city = "";
	private String work_prov = "";
	private String work_postcode = "";
	private String work_country = "";
	private String work_company = "";
	private String work_phone = "";
	private String work_fax = "";
	private String work_title = "";
	private String work_url = "";

	/**
	 * When true the header adds VERSION:2.1. It is off by default.
	 */
	private boolean showVersion = false;

	/**
	 * set show version
	 * 
	 * @param version
	 *            Show vCard version
	 */
	public void setVersion(boolean version) {
		showVersion = version;
	}

	/**
	 * Gets title
	 * 
	 * @return Stored value.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Gets name
	 * 
	 * @return Stored value.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets middle name
	 * 
	 * @return Stored value.
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * Gets family name
	 * 
	 * @return Stored value.
	 */
	public String getFamilyName() {
		return familyName;
	}

	/**
	 * Gets sufix
	 * 
	 * @return Stored value.
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * Gets home telephone
	 * 
	 * @return Stored value.
	 */
	public String getHomePhone() {
		return homePhone;
	}

	/**
	 * Gets home URL
	 * 
	 * @return Stored value.
	 */
	public String getHomeURL() {
		return homeURL;
	}

	/**
	 * Gets e-mail 1
	 * 
	 * @return Stored value.
	 */
	public String getEmail1() {
		return email1;
	}

	/**
	 * Gets e-mail 2
	 * 
	 * @return Stored value.
	 */
	public String getEmail2() {
		return email2;
	}

	/**
	 * Gets e-mail 3
	 * 
	 * @return Stored value.
	 */
	public String getEmail3() {
		return email3;
	}

	/**
	 * Gets home street
	 * 
	 * @return Stored value.
	 */
	public String getHome_st() {
		return home_st;
	}

	/**
	 * Gets home city
	 * 
	 * @return Stored value.
	 */
	public String getHome_city() {
		return home_city;
	}

	/**
	 * Gets home province
	 * 
	 * @return Stored value.
	 */
	public String getHome_prov() {
		return home_prov;
	}

	/**
	 * Gets home postcode
	 * 
	 * @return Stored value.
	 */
	public String getHome_postcode() {
		return home_postcode;
	}

	/**
	 * Gets home country
	 * 
	 * @return Stored value.
	 */
	public String getHome_country() {
		return home_country;
	}

	/**
	 * Gets home phone
	 * 
	 * @return Stored value.
	 */
	public String getHome_phone() {
		return home_phone;
	}

	/**
	 * Gets work street
	 * 
	 * @return Stored value.
	 */
	public String getWork_st() {
		return work_st;
	}

	/**
	 * Gets work city
	 * 
	 * @return Stored value.
	 */
	public String getWork_city() {
		return work_city;
	}

	/**
	 * Gets work province
	 * 
	 * @return Stored value.
	 */
	public String getWork_prov() {
		return work_prov;
	}

	/**
	 * Gets work postcode
	 * 
	 * @return Stored value.
	 */
	public String getWork_postcode() {
		return work_postcode;
	}

	/**
	 * Gets work country
	 * 
	 * @return Stored value.
	 */
	public String getWork_country() {
		return work_country;
	}

	/**
	 * Gets work company
	 * 
	 * @return Stored value.
	 */
	public String getWork_company() {
		return work_company;
	}

	/**
	 * Gets work phone
	 * 
	 * @return Stored value.
	 */
	public String getWork_phone() {
		return work_phone;
	}

	/**
	 * Gets work fax
	 * 
	 * @return Stored value.
	 */
	public String getWork_fax() {
		return work_fax;
	}

	/**
	 * Gets work title
	 * 
	 * @return Stored value.
	 */
	public String getWork_title() {
		return work_title;
	}

	/**
	 * Gets work URL
	 * 
	 * @return Stored value.
	 */
	public String getWork_url() {
		return work_url;
	}

	/**
	 * Sets title
	 * 
	 * @param title
	 *            The title to set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Sets name
	 * 
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets middle name
	 * 
	 * @param middleName
	 *            The middle name to set.
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * Sets family name
	 * 
	 * @param familyName
	 *            The family name to set.
	 */
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	/**
	 * Sets sufix
	 * 
	 * @param suffix
	 *            The sufix to set.
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Sets home phone
	 * 
	 * @param homePhone
	 *            The home phone to set.
	 */
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	/**
	 * Sets home URL
	 * 
	 * @param homeURL
	 *            The home URL to set.
	 */
	public void setHomeURL(String homeURL) {
		this.homeURL = homeURL;
	}

	/**
	 * Sets e-mail 1
	 * 
	 * @param email1
	 *            The e-mail 1 to set.
	 */
	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	/**
	 * Sets e-mail 2
	 * 
	 * @param email2
	 *            The e-mail 2 to set.
	 */
	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	/**
	 * Sets e-mail 3
	 * 
	 * @param email3
	 *            The e-mail 3 to set.
	 */
	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	/**
	 * Sets home street
	 * 
	 * @param home_st
	 *            The home street to set.
	 */
	public void setHome_st(String home_st) {
		this.home_st = home_st;
	}

	/**
	 * Sets home city
	 * 
	 * @param home_city
	 *            The home city to set.
	 */
	public void setHome_city(String home_city) {
		this.home_city = home_city;
	}

	/**
	 * Sets home province
	 * 
	 * @param home_prov
	 *            The home province to set.
	 */
	public void setHome_prov(String home_prov) {
		this.home_prov = home_prov;
	}

	/**
	 * Sets home postcode
	 * 
	 * @param home_postcode
	 *            The home postcode to set.
	 */
	public void setHome_postcode(String home_postcode) {
		this.home_postcode = home_postcode;
	}

	/**
	 * Sets home country
	 * 
	 * @param home_country
	 *            The home country to set.
	 */
	public void setHome_country(String home_country) {
		this.home_country = home_country;
	}

	/**
	 * Sets home phone
	 * 
	 * @param home_phone
	 *            The home phone to set.
	 */
	public void setHome_phone(String home_phone) {
		this.home_phone = home_phone;
	}

	/**
	 * Sets work street
	 * 
	 * @param work_st
	 *            The work street to set.
	 */
	public void setWork_st(String work_st) {
		this.work_st = work_st;
	}

	/**
	 * Sets work city
	 * 
	 * @param work_city
	 *            The work city to set.
	 */
	public void setWork_city(String work_city) {
		this.work_city = work_city;
	}

	/**
	 * Sets work province
	 * 
	 * @param work_prov
	 *            The work province to set.
	 */
	public void setWork_prov(String work_prov) {
		this.work_prov = work_prov;
	}

	/**
	 * Sets work postcode
	 * 
	 * @param work_postcode
	 *            The work postcode to set.
	 */
	public void setWork_postcode(String work_postcode) {
		this.work_postcode = work_postcode;
	}

	/**
	 * Sets work country
	 * 
	 * @param work_country
	 *            The work country to set.
	 */
	public void setWork_country(String work_country) {
		this.work_country = work_country;
	}

	/**
	 * Sets work company
	 * 
	 * @param work_company
	 *            The work company to set.
	 */
	public void setWork_company(String work_company) {
		this.work_company = work_company;
	}

	/**
	 * Sets work phone
	 * 
	 * @param work_phone
	 *            The work phone to set.
	 */
	public void setWork_phone(String work_phone) {
		this.work_phone = work_phone;
	}

	/**
	 * Sets work fax
	 * 
	 * @param work_fax
	 *            The work fax to set.
	 */
	public void setWork_fax(String work_fax) {
		this.work_fax = work_fax;
	}

	/**
	 * Sets work title
	 * 
	 * @param work_title
	 *            The work title to set.
	 */
	public void setWork_title(String work_title) {
		this.work_title = work_title;
	}

	/**
	 * Sets work URL
	 * 
	 * @param work_url
	 *            The work URL to set.
	 */
	public void setWork_url(String work_url) {
		this.work_url = work_url;
	}

	/**
	 * Export vCard to string header
	 * 
	 * @param showVersion
	 *            Show vCard version
	 * @return Formatted vCard.
	 */
	private String head(boolean showVersion) {
		// The VERSION line must directly follow BEGIN, so the header carries both.
		if (showVersion)
			return "BEGIN:VCARD\nVERSION:2.1\n";
		else
			return "BEGIN:VCARD\n";
	}

	/**
	 * Export vCard to string tail
	 * 
	 * @return Formatted vCard.
	 */
	private String tail() {
		return "END:VCARD\n";
	}

	/**
	 * Export vCard to string body
	 * 
	 * @return Formatted vCard.
	 */
	private String body() {
		// N is always written, even when empty, with five components in vCard order: family,
		// given, middle, title as prefix, suffix. Empty components keep their semicolons so
		// positions do not shift. For example, a given name "Ann" alone gives "N:;Ann;;;".
		String res = "N:";
		res += familyName + ";";
		res += name + ";";
		res += middleName + ";";
		res += title + ";";
		res += suffix + "\n";

		// Each non-empty e-mail gets its own line and empty slots are skipped, so email2 alone
		// still yields one EMAIL line.
		if (email1.length() > 0)
			res += "EMAIL;INTERNET:" + email1 + "\n";

		if (email2.length() > 0)
			res += "EMAIL;INTERNET:" + email2 + "\n";

		if (email3.length() > 0)
			res += "EMAIL;INTERNET:" + email3 + "\n";

		// Address lines come right after the e-mails, home before work.
		res += homeAddress();
		res += workAddress();

		if (work_company.length() > 0)
			res += "ORG:" + work_company + "\n";

		if (work_title.length() > 0)
			res += "TITLE:" + work_title + "\n";

		// homePhone is written as the mobile number (CELL) and home_phone as the home line. They
		// are separate fields.
		if (homePhone.length() > 0)
			res += "TEL;CELL:" + homePhone + "\n";
		if (home_phone.length() > 0)
			res += "TEL;HOME:" + home_phone + "\n";
		if (work_phone.length() > 0)
			res += "TEL;WORK:" + work_phone + "\n";
		if (work_fax.length() > 0)
			res += "TEL;FAX;WORK:" + work_fax + "\n";

		if (homeURL.length() > 0)
			res += "URL:" + homeURL + "\n";

		if (work_url.length() > 0)
			res += "URL;WORK:" + work_url + "\n";

		return res;
	}

	/**
	 * Export vCard to string home address
	 * 
	 * @return Formatted vCard.
	 */
	private String homeAddress() {
		String res = "";

		// The address line is written when any one of the five parts is non-empty.
		if (home_st.length() > 0 || home_city.length() > 0
				|| home_prov.length() > 0 || home_postcode.length() > 0
				|| home_country.length() > 0) {
			// The two leading empty components are the post-office box and extended address,
			// leaving street, city, province, postcode and country in that order. For example,
			// city "Madrid" alone gives "ADR;INTL;PARCEL;HOME:;;;Madrid;;;".
			res += "ADR;INTL;PARCEL;HOME:;;";
			res += home_st + ";";
			res += home_city + ";";
			res += home_prov + ";";
			res += home_postcode + ";";
			res += home_country + "\n";
		}

		return res;
	}

	/**
	 * Export vCard to string work address
	 * 
	 * @return Formatted vCard.
	 */
	private String workAddress() {
		String res = "";

		if (work_st.length() > 0 || work_city.length() > 0
				|| work_prov.length() > 0 || work_postcode.length() > 0
				|| work_country.length() > 0) {
			// Same layout as the home address, with the WORK type.
			res += "ADR;INTL;PARCEL;WORK:;;";
			res += work_st + ";";
			res += work_city + ";";
			res += work_prov + ";";
			res += work_postcode + ";";
			res += work_country + "\n";
		}

		return res;
	}

	/**
	 * Export vCard to string
	 * 
	 * @return Formatted vCard.
	 */
	@Override
	public String toString() {
		// The order is fixed: header, body, then the END line. Every line ends in a single
		// newline.
		String res = head(showVersion);
		res += body();
		res += tail();
		return res;
	}

	/**
	 * Export vCard to file
	 * 
	 * @param filename
	 *            File name
	 * @throws IOException
	 */
	public void toFile(String filename) throws IOException {
		final String content = toString();
		// Creates the file or overwrites an existing one, writing with the platform default
		// charset.
		FileWriter fileWriter = new FileWriter(filename);
		// Closing the BufferedWriter flushes it and also closes the FileWriter, even when the
		// write throws.
		try (BufferedWriter writer = new BufferedWriter(fileWriter)) {
			writer.write(content);
		}
	}
}
