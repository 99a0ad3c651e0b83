/*
 * Holds one case study as a tree of plain Serializable objects: the case study owns a list of
 * phases, each phase a list of chapters, each chapter a list of questions, and each question a
 * list of hints. Every level keeps its own name, scenario text and two video strings, with public
 * fields plus getters and setters, so callers may fill it either way. Case studies sort by their
 * type id through compareTo. Only the chapter level is also Parcelable, and its parcel form
 * carries just part of its fields, so extras set on a chapter do not survive a parcel round trip.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pojo_CaseStudyModel  implements Serializable, Comparable<Pojo_CaseStudyModel> {
    /**
     * Public fields mirror the accessors below, and both routes read and write the same storage.
     * Nothing checks values, so an unset int stays 0 and an unset String or list stays null.
     */
    public int CaseStudyId;
    public int LanguageId;
    public String CaseStudyName;
    public String CaseStudyVideo;
    public String CaseStudyIOSVideo;
    public String CaseStudyScenario;
    /**
     * The only field compareTo reads, so it alone decides the sort order of case studies.
     */
    public int CaseStudyTypeId;
    public int ObjectId;
    public String getCaseStudyVideo() {
        return CaseStudyVideo;
    }

    public void setCaseStudyVideo(String caseStudyVideo) {
        CaseStudyVideo = caseStudyVideo;
    }

    public void setCaseStudyTypeId(int caseStudyTypeId) {
        CaseStudyTypeId = caseStudyTypeId;
    }
    public int getCaseStudyTypeId() {
        return CaseStudyTypeId;
    }

    public String PhaseTitle;
    public String PhasesTitle;
    public String ChapterTitle;
    public String ChaptersTitle;
    public String CaseStudyCategoryName;
    public int NoOfQuestions;

    /**
     * Top of the nested tree and null until set. The getter hands back this same list, so edits
     * made through it change this case study.
     */
    public ArrayList<CaseStudyPhaseModel> PhasesList;
    public int Completed;

    public int getCaseStudyId() {
        return CaseStudyId;
    }

    public void setCaseStudyId(int caseStudyId) {
        CaseStudyId = caseStudyId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public void setObjectId(int objectId) {
        ObjectId = objectId;
    }

    public String getCaseStudyCategoryName() {
        return CaseStudyCategoryName;
    }

    public void setCaseStudyCategoryName(String caseStudyCategoryName) {
        CaseStudyCategoryName = caseStudyCategoryName;
    }

    public String getCaseStudyName() {
        return CaseStudyName;
    }

    public void setCaseStudyName(String caseStudyName) {
        CaseStudyName = caseStudyName;
    }

    public String getCaseStudyScenario() {
        return CaseStudyScenario;
    }

    public void setCaseStudyScenario(String caseStudyScenario) {
        CaseStudyScenario = caseStudyScenario;
    }

    public String getPhaseTitle() {
        return PhaseTitle;
    }

    public void setPhaseTitle(String phaseTitle) {
        PhaseTitle = phaseTitle;
    }

    public String getPhasesTitle() {
        return PhasesTitle;
    }

    public void setPhasesTitle(String phasesTitle) {
        PhasesTitle = phasesTitle;
    }

    public String getChapterTitle() {
        return ChapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle;
    }

    public String getChaptersTitle() {
        return ChaptersTitle;
    }

    public void setChaptersTitle(String chaptersTitle) {
        ChaptersTitle = chaptersTitle;
    }

    public int getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public int getCompleted() {
        return Completed;
    }

    public void setCompleted(int completed) {
        Completed = completed;
    }

    public ArrayList<CaseStudyPhaseModel> getPhasesList() {
        return PhasesList;
    }

    public void setPhasesList(ArrayList<CaseStudyPhaseModel> phasesList) {
        PhasesList = phasesList;
    }

    public String getCaseStudyIOSVideo() {
        return CaseStudyIOSVideo;
    }

    public void setCaseStudyIOSVideo(String caseStudyIOSVideo) {
        CaseStudyIOSVideo = caseStudyIOSVideo;
    }

    /**
     * Orders by CaseStudyTypeId ascending through Integer.compare, which avoids the overflow a
     * subtraction could hit with far-apart values. Example: type 1 against type 3 gives a negative
     * result, so the type 1 study sorts first. Studies with the same type id compare as 0, so a
     * sorted set or map using this order keeps only one of them. Collections.sort is stable, so it
     * leaves such studies in their input order. A null argument throws NullPointerException on the
     * getter call.
     */
    @Override
    public int compareTo(Pojo_CaseStudyModel caseStudyModel) {
        return Integer.compare(CaseStudyTypeId, caseStudyModel.getCaseStudyTypeId());
    }

    /**
     * Middle level of the tree. It is static, so it carries no reference to an enclosing case
     * study and can be built and serialized on its own. PhaseSeqNo is stored as given, and nothing
     * here sorts ChaptersList by it.
     */
    public static class CaseStudyPhaseModel implements Serializable
    {
        public int PhaseId;
        public int PhaseSeqNo;
        public String PhaseName;
        public String PhaseScenario;
        public String PhaseVideo;
        public String PhaseIOSVideo;
        public ArrayList<CaseStudyChapterModel> ChaptersList;

        public int getPhaseId() {
            return PhaseId;
        }

        public void setPhaseId(int phaseId) {
            PhaseId = phaseId;
        }

        public int getPhaseSeqNo() {
            return PhaseSeqNo;
        }

        public void setPhaseSeqNo(int phaseSeqNo) {
            PhaseSeqNo = phaseSeqNo;
        }

        public String getPhaseName() {
            return PhaseName;
        }

        public void setPhaseName(String phaseName) {
            PhaseName = phaseName;
        }

        public String getPhaseScenario() {
            return PhaseScenario;
        }

        public void setPhaseScenario(String phaseScenario) {
            PhaseScenario = phaseScenario;
        }

        public String getPhaseVideo() {
            return PhaseVideo;
        }

        public void setPhaseVideo(String phaseVideo) {
            PhaseVideo = phaseVideo;
        }

        public String getPhaseIOSVideo() {
            return PhaseIOSVideo;
        }

        public void setPhaseIOSVideo(String phaseIOSVideo) {
            PhaseIOSVideo = phaseIOSVideo;
        }

        public ArrayList<CaseStudyChapterModel> getChaptersList() {
            return ChaptersList;
        }

        public void setChaptersList(ArrayList<CaseStudyChapterModel> chaptersList) {
            ChaptersList = chaptersList;
        }

        /**
         * Chapter level, the one level that is both Serializable and Parcelable, so it can travel
         * in an Intent or Bundle on its own. Its Parcelable form and its Java serialization do not
         * carry the same fields; see the Parcel constructor.
         */
        public static class CaseStudyChapterModel implements Serializable, Parcelable
        {
            public int ChapterId;
            public int ChapterSeqNo;
            public String ChapterName;
            public String ChapterScenario;
            public String ChapterVideo;
            public String ChapterIOSVideo;
            public ArrayList<CaseStudyQuestionModel> QuestionsList;

            /**
             * PhaseIndex, chapterIndex_Phase and PhaseName place the chapter inside its phase.
             * They are left out of writeToParcel, so a chapter rebuilt from a parcel has 0, 0 and
             * null here even if they were set.
             */
            public int PhaseIndex, chapterIndex_Phase;
            public String PhaseName;

            public int getChapterIndex_Phase() {
                return chapterIndex_Phase;
            }

            public void setChapterIndex_Phase(int chapterIndex_Phase) {
                this.chapterIndex_Phase = chapterIndex_Phase;
            }

            public String getPhaseName() {
                return PhaseName;
            }

            public void setPhaseName(String phaseName) {
                PhaseName = phaseName;
            }

            public int getChapterId() {
                return ChapterId;
            }
            public int getPhaseIndex() {
                return PhaseIndex;
            }

            public void setPhaseIndex(int phaseIndex) {
                PhaseIndex = phaseIndex;
            }

            public void setChapterId(int chapterId) {
                ChapterId = chapterId;
            }

            public int getChapterSeqNo() {
                return ChapterSeqNo;
            }

            public void setChapterSeqNo(int chapterSeqNo) {
                ChapterSeqNo = chapterSeqNo;
            }

            public String getChapterName() {
                return ChapterName;
            }

            public void setChapterName(String chapterName) {
                ChapterName = chapterName;
            }

            public String getChapterScenario() {
                return ChapterScenario;
            }

            public void setChapterScenario(String chapterScenario) {
                ChapterScenario = chapterScenario;
            }

            public String getChapterVideo() {
                return ChapterVideo;
            }

            public void setChapterVideo(String chapterVideo) {
                ChapterVideo = chapterVideo;
            }

            public String getChapterIOSVideo() {
                return ChapterIOSVideo;
            }

            public void setChapterIOSVideo(String chapterIOSVideo) {
                ChapterIOSVideo = chapterIOSVideo;
            }

            public ArrayList<CaseStudyQuestionModel> getQuestionsList() {
                return QuestionsList;
            }

            public void setQuestionsList(ArrayList<CaseStudyQuestionModel> questionsList) {
                QuestionsList = questionsList;
            }


            /**
             * Android's required factory: createFromParcel hands the parcel to the Parcel
             * constructor, and newArray sizes arrays of chapters for the platform.
             */
            public static final Creator<CaseStudyChapterModel> CREATOR = new Creator<CaseStudyChapterModel>() {
                @Override
                public CaseStudyChapterModel createFromParcel(Parcel source) {
                    return new CaseStudyChapterModel(source);
                }

                @Override
                public CaseStudyChapterModel[] newArray(int size) {
                    return new CaseStudyChapterModel[size];
                }
            };

            /**
             * Empty constructor for building a chapter field by field through the setters, since
             * declaring the Parcel constructor removes the implicit one.
             */
            public CaseStudyChapterModel () {}

            /**
             * Reads in exactly the order writeToParcel writes: two ints, four strings, then the
             * question list. Adding, removing or reordering a field on one side only shifts every
             * later read and corrupts the result.
             */
            public CaseStudyChapterModel(Parcel in) {

                this.ChapterId = in.readInt();
                this.ChapterSeqNo = in.readInt();
                this.ChapterName = in.readString();
                this.ChapterScenario = in.readString();
                this.ChapterVideo = in.readString();
                this.ChapterIOSVideo = in.readString();
                // Passing null as the class loader leaves element lookup to the Parcel default.
                // The questions come back as the Serializable values writeList stored, each with
                // its hints restored by Java serialization.
                this.QuestionsList = in.readArrayList(null);
            }

            /**
             * 0 because the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes only the fields the Parcel constructor reads, in the same order. The flags
             * argument is ignored.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(this.ChapterId);
                parcel.writeInt(this.ChapterSeqNo);
                parcel.writeString(this.ChapterName);
                parcel.writeString(this.ChapterScenario);
                parcel.writeString(this.ChapterVideo);
                parcel.writeString(this.ChapterIOSVideo);
                // writeList writes each question through writeValue. CaseStudyQuestionModel is
                // Serializable and not Parcelable, so each question, with its HintsList, goes
                // through Java serialization, which works only while every nested element is
                // Serializable too. A null list is written as a null marker and reads back as
                // null.
                parcel.writeList(this.QuestionsList);
            }

            /**
             * Leaf question holding the recommended answer beside the customer's answer.
             * CustomerAnswer is a plain mutable field, so the object carries whatever the caller
             * last set.
             */
            public static class CaseStudyQuestionModel implements Serializable
            {
                public int QuestionId;
                public int QuestionSeqNo;
                public String QuestionText;
                public String RecommendedAnswer;
                public String CustomerAnswer;
                /**
                 * Declared as List, not ArrayList, so any List can be set. Java serialization of
                 * the question then needs the list object it was given to be Serializable as well.
                 */
                public List<CaseStudyHintModel> HintsList;

                public int getQuestionId() {
                    return QuestionId;
                }

                public void setQuestionId(int questionId) {
                    QuestionId = questionId;
                }

                public int getQuestionSeqNo() {
                    return QuestionSeqNo;
                }

                public void setQuestionSeqNo(int questionSeqNo) {
                    QuestionSeqNo = questionSeqNo;
                }

                public String getQuestionText() {
                    return QuestionText;
                }

                public void setQuestionText(String questionText) {
                    QuestionText = questionText;
                }

                public String getRecommendedAnswer() {
                    return RecommendedAnswer;
                }

                public void setRecommendedAnswer(String recommendedAnswer) {
                    RecommendedAnswer = recommendedAnswer;
                }

                public String getCustomerAnswer() {
                    return CustomerAnswer;
                }

                public void setCustomerAnswer(String customerAnswer) {
                    CustomerAnswer = customerAnswer;
                }

                public List<CaseStudyHintModel> getHintsList() {
                    return HintsList;
                }

                public void setHintsList(List<CaseStudyHintModel> hintsList) {
                    HintsList = hintsList;
                }

                /**
                 * Hint with its sequence number and text; nothing here orders HintsList by
                 * HintSeqNo.
                 */
                public static class CaseStudyHintModel implements Serializable {
                    public int HintSeqNo;
                    public String HintText;

                    public int getHintSeqNo() {
                        return HintSeqNo;
                    }

                    public void setHintSeqNo(int hintSeqNo) {
                        HintSeqNo = hintSeqNo;
                    }

                    public String getHintText() {
                        return HintText;
                    }

                    public void setHintText(String hintText) {
                        HintText = hintText;
                    }
                }
            }
        }
    }
}
