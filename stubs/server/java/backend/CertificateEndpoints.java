package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Certificates area of the backend stand-in (development and tests only), read by
 * com.oblario.MyCertificatesFragment and com.oblario.ActivityDownloadCertificates.
 * GET api/getMyCertificates?custId&brandId: the signed-in member's certificates (the
 * "certificates" section). The six download calls each answer {PDFLink} for one kind of PDF
 * (PDU, RCU, course completion, exam), plain or co-branded with the provider that the app sends;
 * the PDF is made here from the member's name and the certificate, kept in memory and served at
 * GET certificates/&lt;CustId&gt;/&lt;CertId&gt;-&lt;kind&gt;.pdf without a session, as a file link is.
 */
public class CertificateEndpoints {

    private final Map<String, byte[]> issued = new HashMap<>();

    public static void register(BackendServer s) {
        CertificateEndpoints c = new CertificateEndpoints();
        s.route("GET", "api/getMyCertificates?", CertificateEndpoints::myCertificates);
        s.route("GET", "api/getvmeduCoursePDU?", r -> c.issue(r, "PDU", false));
        s.route("GET", "api/getcobrandCoursePDU?", r -> c.issue(r, "PDU", true));
        s.route("GET", "api/getvmeducourseRCU?", r -> c.issue(r, "RCU", false));
        s.route("GET", "api/getVmeduCC?", r -> c.issue(r, "CC", false));
        s.route("GET", "api/getcobrandCC?", r -> c.issue(r, "CC", true));
        s.route("GET", "api/getVmeduCourseCertification?", r -> c.issue(r, "Exam", false));
        s.route("GET", "certificates/", c::file);
    }

    /** The member's certificates of the brand asked for; another member's custId answers 403. */
    static void myCertificates(Request r) throws IOException {
        int custId = r.member().get("CustId").getAsInt();
        if (r.queryInt("custId", -1) != custId) {
            throw r.fail(403, "These are not the signed-in member's certificates");
        }
        int brandId = r.queryInt("brandId", 0);
        JsonArray answer = new JsonArray();
        for (JsonElement e : r.server.data.array("certificates")) {
            JsonObject cert = e.getAsJsonObject();
            if (cert.get("CustId").getAsInt() == custId && (brandId == 0 || cert.get("BrandId").getAsInt() == brandId)) {
                answer.add(cert);
            }
        }
        r.json(200, answer);
    }

    /**
     * Makes the PDF of one kind for the member's certificate CertId. 404 when the member holds no
     * such certificate or it does not earn that kind: PDUs and RCUs need a count, an RCU
     * certificate also a passed exam (ExamStatusId 1), completion 100 per cent, the exam
     * certificate a passed exam. A CertNumber, activityid or CustId that the app sends must be the
     * certificate's own (400), as they are printed on it.
     */
    private void issue(Request r, String kind, boolean cobranded) throws IOException {
        JsonObject member = r.member();
        int custId = member.get("CustId").getAsInt();
        JsonObject cert = null;
        for (JsonElement e : r.server.data.array("certificates")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("CustId").getAsInt() == custId && c.get("CertId").getAsInt() == r.queryInt("CertId", -1)) {
                cert = c;
            }
        }
        if (cert == null) {
            throw r.fail(404, "The member holds no certificate " + r.query("CertId"));
        }
        boolean passed = cert.get("ExamStatusId").getAsInt() == 1;
        boolean earned = kind.equals("PDU") ? cert.get("PDUCount").getAsInt() > 0
                : kind.equals("RCU") ? cert.get("RCUCount").getAsInt() > 0 && passed
                : kind.equals("CC") ? cert.get("CourseCompleted").getAsInt() == 100
                : passed;
        if (!earned) {
            throw r.fail(404, "No " + kind + " certificate for " + cert.get("CertName").getAsString());
        }
        String number = cert.get("CertificateNumber").getAsString();
        String activity = text(cert, "ActivityId");
        if (r.query("CertNumber") != null && !r.query("CertNumber").equals(number)
                || r.query("activityid") != null && !r.query("activityid").equals(activity)
                || r.query("CustId") != null && r.queryInt("CustId", -1) != custId) {
            throw r.fail(400, "CertNumber, activityid or CustId is not this certificate's");
        }

        List<String> lines = new ArrayList<>();
        lines.add(kind.equals("PDU") ? "Certificate of Professional Development Units"
                : kind.equals("RCU") ? "Certificate of Recertification Units"
                : kind.equals("CC") ? "Certificate of Course Completion" : "Certificate of Achievement");
        lines.add(cert.get("BrandName").getAsString());
        lines.add("This certifies that");
        lines.add(member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString());
        lines.add(kind.equals("PDU") ? "has earned " + cert.get("PDUCount").getAsInt() + " PDUs in"
                : kind.equals("RCU") ? "has earned " + cert.get("RCUCount").getAsInt() + " RCUs in"
                : kind.equals("CC") ? "has completed the course" : "has passed the certification exam of");
        lines.add(cert.get("CertName").getAsString() + " (" + text(cert, "CertCode") + ")");
        if (kind.equals("PDU")) {
            lines.add("Activity ID " + activity);
        }
        if (!number.equals("0")) {
            lines.add("Certificate No. " + number);
        }
        lines.add("Date " + text(cert, "ExamDate").split("T")[0]);
        if (cobranded) {
            lines.add("Issued with " + (r.query("vatpname") == null ? "" : r.query("vatpname")));
        }
        String name = custId + "/" + cert.get("CertId").getAsInt() + "-" + kind + (cobranded ? "-cobranded" : "") + ".pdf";
        synchronized (issued) {
            issued.put(name, pdf(lines));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("PDFLink", "http://" + r.header("Host") + "/certificates/" + name);
        r.json(200, answer);
    }

    /** Serves a PDF that a download call made; any other name answers 404. */
    private void file(Request r) throws IOException {
        byte[] content;
        synchronized (issued) {
            content = issued.get(r.suffix());
        }
        if (content == null) {
            throw r.fail(404, "No such certificate file");
        }
        r.bytes(200, "application/pdf", content);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A one-page PDF (A4 landscape) with the lines centred in Helvetica, the first one large. */
    static byte[] pdf(List<String> lines) {
        StringBuilder page = new StringBuilder("BT\n");
        int y = 480;
        for (int i = 0; i < lines.size(); i++) {
            int size = i == 0 ? 26 : 16;
            String line = lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            int x = Math.max(40, 421 - line.length() * size / 4);
            page.append("/F1 ").append(size).append(" Tf 1 0 0 1 ").append(x).append(' ').append(y)
                    .append(" Tm (").append(line).append(") Tj\n");
            y -= i == 0 ? 50 : 32;
        }
        page.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + page.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + page + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
