<?xml version="1.0" encoding="UTF-8"?>
<!-- E2E Bridge Base edit.xml (MagicDraw 18.0) back to EBM: one ebm:package per top package, the inverse of ebm2base -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:xs="http://www.w3.org/2001/XMLSchema" xmlns:ebm="http://e2e.ch/bridge/models"
	xmlns:xmi="http://www.omg.org/spec/XMI/20131001" xmlns:uml="http://www.omg.org/spec/UML/20131001"
	xmlns:p="urn:parse" exclude-result-prefixes="xs xmi uml p">

	<xsl:output indent="yes"/>
	<xsl:variable name="ebmXmi" select="'http://schema.omg.org/spec/XMI'"/>
	<xsl:variable name="keepProfileRefs" select="false()"/>
	<xsl:key name="id" match="*[@xmi:id]" use="@xmi:id"/>
	<xsl:key name="base" match="/xmi:XMI/*" use="@*[starts-with(local-name(), 'base_')]"/>

	<xsl:template match="/">
		<ebm:models>
			<xsl:namespace name="xmi" select="$ebmXmi"/>
			<xsl:apply-templates select="xmi:XMI/uml:Model/packagedElement"/>
		</ebm:models>
	</xsl:template>

	<!-- UML's library as uml:, an id (within the file or into the profile) as ebm: less e2e_bridge_profile__ -->
	<xsl:function name="p:ref" as="xs:string">
		<xsl:param name="ref" as="xs:string"/>
		<xsl:sequence select="if (starts-with($ref, 'http://www.omg.org/spec/UML/')) then concat('uml:', tokenize($ref, '/')[last()])
			else if ($keepProfileRefs and starts-with($ref, 'E2E Bridge Profile.xml.zip#')) then $ref
			else concat('ebm:', replace(replace($ref, '^.*#', ''), '^e2e_bridge_profile__', ''))"/>
	</xsl:function>

	<!-- a reference written as an attribute or as a child element -->
	<xsl:function name="p:refOf" as="xs:string?">
		<xsl:param name="el" as="element()"/>
		<xsl:param name="name" as="xs:string"/>
		<xsl:sequence select="($el/@*[name() = $name], $el/*[name() = $name]/(@xmi:idref, @href))[1] ! p:ref(.)"/>
	</xsl:function>

	<xsl:template match="*"/>

	<!-- name, ebm:id unless the xmi:id is the one derived from the parent's, applied stereotypes -->
	<xsl:template name="element">
		<xsl:copy-of select="@name"/>
		<xsl:if test="not(starts-with(@xmi:id, ../@xmi:id || '_') and ends-with(@xmi:id, '_' || @name))">
			<xsl:attribute name="ebm:id" select="replace(@xmi:id, '^e2e_bridge_profile__', '')"/>
		</xsl:if>
		<xsl:apply-templates select="key('base', @xmi:id)" mode="applied"/>
	</xsl:template>

	<xsl:template match="*[@xmi:type = ('uml:Package', 'uml:Class', 'uml:Enumeration', 'uml:PrimitiveType', 'uml:Signal', 'uml:Component', 'uml:Artifact')]">
		<xsl:element name="{if (self::nestedArtifact) then 'artifact'
				else 'ebm:' || lower-case(substring(@xmi:type, 5, 1)) || substring(@xmi:type, 6)}">
			<xsl:copy-of select="@isAbstract"/>
			<xsl:call-template name="element"/>
			<xsl:apply-templates select="*"/>
		</xsl:element>
	</xsl:template>

	<xsl:template match="ownedAttribute">
		<ebm:property>
			<xsl:copy-of select="@isReadOnly"/>
			<xsl:call-template name="element"/>
			<xsl:call-template name="typed"/>
		</ebm:property>
	</xsl:template>

	<xsl:template match="ownedOperation">
		<ebm:operation>
			<xsl:copy-of select="@visibility|@isStatic|@isAbstract"/>
			<xsl:call-template name="element"/>
			<xsl:apply-templates select="ownedParameter"/>
		</ebm:operation>
	</xsl:template>

	<xsl:template match="ownedParameter">
		<ebm:parameter>
			<xsl:copy-of select="@direction"/>
			<xsl:call-template name="element"/>
			<xsl:call-template name="typed"/>
		</ebm:parameter>
	</xsl:template>

	<xsl:template name="typed">
		<xsl:for-each select="p:refOf(., 'type')">
			<xsl:attribute name="type" select="."/>
		</xsl:for-each>
		<xsl:variable name="lower" select="if (lowerValue) then (lowerValue/@value, '0')[1] else '1'"/>
		<xsl:variable name="upper" select="if (upperValue) then (upperValue/@value, '0')[1] else '1'"/>
		<xsl:if test="$lower != '1' or $upper != '1'">
			<ebm:multiplicity value="{if ($lower = $upper) then $lower else $lower || '..' || $upper}"/>
		</xsl:if>
		<xsl:for-each select="defaultValue">
			<defaultValue value="{@value}">
				<xsl:if test="@xmi:type != 'uml:LiteralString'">
					<xsl:attribute name="xmi:type" namespace="{$ebmXmi}" select="@xmi:type"/>
				</xsl:if>
			</defaultValue>
		</xsl:for-each>
	</xsl:template>

	<xsl:template match="ownedLiteral">
		<ownedLiteral>
			<xsl:call-template name="element"/>
		</ownedLiteral>
	</xsl:template>

	<xsl:template match="generalization|manifestation|realization">
		<xsl:variable name="ref" select="map { 'generalization': 'general', 'manifestation': 'utilizedElement', 'realization': 'realizingClassifier' }(local-name())"/>
		<xsl:element name="{local-name()}">
			<xsl:element name="{$ref}">
				<xsl:attribute name="{if (self::realization) then 'xmi:idref' else 'href'}" namespace="{if (self::realization) then $ebmXmi else ''}" select="p:refOf(., $ref)"/>
			</xsl:element>
		</xsl:element>
	</xsl:template>

	<!-- a stereotype instance: tag values as attributes, references as child elements -->
	<xsl:template match="*" mode="applied">
		<ebm:appliedStereotype stereotype="{local-name()}">
			<xsl:copy-of select="@* except (@xmi:id, @*[starts-with(local-name(), 'base_')])"/>
			<xsl:for-each select="*">
				<xsl:element name="{local-name()}">
					<xsl:attribute name="href" select="p:ref(@xmi:idref|@href)"/>
				</xsl:element>
			</xsl:for-each>
		</ebm:appliedStereotype>
	</xsl:template>
</xsl:stylesheet>
